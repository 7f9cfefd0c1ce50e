/*
 * Reuses SaleProgressDrawable's drawing; the constructor calls update again only to replace the
 * default background with 0x99ffffff, and setProgress simply forwards to update.
 */
package com.jd.lib.babel.view.view;

/**
 * 灵活卡片的已售进度条：与秒杀已售进度同样的胶囊形，未售部分默认底色更深
 */
public class SoldProgressDrawable extends SaleProgressDrawable {

    public SoldProgressDrawable(int strokeWidth, int color, float progress) {
        super(strokeWidth, color, progress);
        update(strokeWidth, color, 0x99ffffff, progress);
    }

    public final void setProgress(int strokeWidth, int color, int restColor, float progress) {
        update(strokeWidth, color, restColor, progress);
    }
}
