/*
 * Endless-scroll one-line floor that builds the same view as WuxianProduct14Holder. It also takes
 * a style argument and hands it to FloorHolder, so a single class can be registered under several
 * style keys.
 */
package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.ProductWuXianBigImageView;

/**
 * 无限下拉 shangpin_wuxianxiala_1-1/1-2/1-3：ProductWuXianBigImageView的单行布局
 */
public final class WuxianProductHolder extends FloorHolder {

    public WuxianProductHolder(String style) {
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new ProductWuXianBigImageView(context, R.layout.babel_shangping_wuxian_oneline, "shangpin_wuxianxiala");
    }
}
