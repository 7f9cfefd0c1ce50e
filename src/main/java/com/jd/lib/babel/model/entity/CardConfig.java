/*
 * Card width and height; toString joins them, so 750 and 300 give "750_300".
 */
package com.jd.lib.babel.model.entity;

/**
 * 卡片配置(cardConfig)
 */
public class CardConfig {
    public int width;
    public int height;

    @Override
    public String toString() {
        return width + "_" + height;
    }
}
