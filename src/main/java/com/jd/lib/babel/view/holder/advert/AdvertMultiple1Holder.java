/*
 * Alternate styles of the multiple ad floor; all creation and binding come from
 * AdvertMultipleHolder.
 */
package com.jd.lib.babel.view.holder.advert;

/**
 * 倍数广告另一组样式（guanggao_beishu_0_1/1_1/2_1）：同倍数广告，格内角标按样式取尺寸
 */
public class AdvertMultiple1Holder extends AdvertMultipleHolder {

    public AdvertMultiple1Holder(String style) {
        super(style);
    }
}
