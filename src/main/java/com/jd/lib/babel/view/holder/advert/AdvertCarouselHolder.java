/*
 * Carousel ad floor: the holder creates a BabelCarouselSwipePicView and binds it through the
 * inherited FloorHolder binding.
 */
package com.jd.lib.babel.view.holder.advert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.floor.BabelCarouselSwipePicView;

/**
 * 轮播广告（guanggao_lunbo、_0.._3）：view按样式选高/扁两种卡片轮播
 */
public class AdvertCarouselHolder extends FloorHolder {

    public AdvertCarouselHolder(String style) {
        // The style is kept by the FloorHolder base for the carousel's tall or flat card choice.
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new BabelCarouselSwipePicView(context);
    }
}
