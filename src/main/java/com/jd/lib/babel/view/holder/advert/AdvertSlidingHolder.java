/*
 * Creates the view for a sliding advert floor, choosing the view class from the style given at
 * construction, while binding stays with the inherited FloorHolder code.
 */
package com.jd.lib.babel.view.holder.advert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.floor.BabelScrollAds3View;
import com.jd.lib.babel.view.view.floor.BabelScrollAdsView;

/**
 * 滑动广告（advertsliding_1/2/3）：1、2为翻页广告，3为横滑列表
 */
public class AdvertSlidingHolder extends FloorHolder {

    public AdvertSlidingHolder(String style) {
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        // Only advertsliding_3 gets the 3-variant scroll view; every other style, null included,
        // falls back to BabelScrollAdsView.
        return "advertsliding_3".equals(style) ? new BabelScrollAds3View(context) : new BabelScrollAdsView(context);
    }
}
