/*
 * Shared by the product carousel holders. newView builds a CarouselProductView whose height
 * depends on products per page. bind counts the products in the floor's first group, turns that
 * count into pages and installs a fresh pages adapter.
 */
package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;

import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.WaresEntity;
import com.jd.lib.babel.view.view.carousel.CarouselProductView;

/**
 * 商品轮播楼层（product_banner_*）共用：CarouselProductView里每页放perPage个商品（1为单品旋转页）
 */
final class ProductCarousel {

    private ProductCarousel() {
    }

    static View newView(Context context, int perPage) {
        CarouselProductView carousel = new CarouselProductView(context);
        // 单品页固定305dp高；多商品页每行一列宽的图加名称价格
        int height = perPage == 1 ? DimenUtils.dpToPx(305f)
                : (perPage / 3) * (DimenUtils.getScreenWidth() / 3 + DimenUtils.dpToPx(72f)); // 每行10dp上边距+(屏宽-30dp)/3的图+72dp
        carousel.setupCarousel(context, height, 0, null, 0);
        return carousel;
    }

    static void bind(View view, FloorEntity floor, int perPage) {
        int size = 0;
        // Only a WaresEntity at index 0 is read; any other or empty group list leaves size 0, so
        // the carousel gets no pages.
        if (floor.groupList != null && !floor.groupList.isEmpty() && floor.groupList.get(0) instanceof WaresEntity) {
            WaresEntity wares = (WaresEntity) floor.groupList.get(0);
            size = wares.productInfoList != null ? wares.productInfoList.size() : 0;
        }
        // 多商品页至少要三个商品，不足一整页的余下商品不单独成页
        int pages = perPage == 1 ? size : (size < 3 ? 0 : Math.max(1, size / perPage));
        CarouselProductView carousel = (CarouselProductView) view;
        // 没有页时轮播会把自己隐藏，复用时先恢复
        carousel.setVisibility(View.VISIBLE);
        // A new adapter is set on every bind, so the pages follow the currently bound floor and
        // count.
        carousel.setPagerAdapter(new CarouselPagesAdapter(carousel, floor, perPage, pages));
    }
}
