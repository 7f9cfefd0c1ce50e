/*
 * Product carousel with six products per page, delegating to ProductCarousel with perPage 6. The
 * view is two rows high, and only full pages are shown, with one page as soon as there are three
 * products.
 */
package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;

/**
 * 商品轮播 product_banner_1：CarouselProductView，每页六个商品（BabelCarouselProduct6Col）
 */
public final class ProductBanner1Holder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return ProductCarousel.newView(context, 6);
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        ProductCarousel.bind(view, floor, 6);
    }
}
