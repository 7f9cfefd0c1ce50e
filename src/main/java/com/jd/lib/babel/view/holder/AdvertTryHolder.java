/*
 * Creates a BabelTrialView for each row of the trial floor; binding is left to the FloorHolder
 * base, which also receives the style.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.BabelTrialView;

/**
 * 试用楼层（advert_try_0/2）：每行一个试用商品
 */
public class AdvertTryHolder extends FloorHolder {

    public AdvertTryHolder(String style) {
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new BabelTrialView(context);
    }
}
