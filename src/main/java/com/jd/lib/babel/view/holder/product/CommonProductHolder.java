/*
 * Creates a new ProductPuTongBigImageView whenever the base holder needs a view, keeping the style
 * passed in; both listed styles share this view, and binding is inherited from FloorHolder.
 */
package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.ProductPuTongBigImageView;

/**
 * 普通商品 shangpin_putong_0/9：ProductPuTongBigImageView（按模板区分口号/券）
 */
public final class CommonProductHolder extends FloorHolder {

    public CommonProductHolder(String style) {
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new ProductPuTongBigImageView(context);
    }
}
