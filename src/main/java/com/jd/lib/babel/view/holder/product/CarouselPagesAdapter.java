/*
 * Supplies the pages of a cyclic product carousel, reporting a fixed page count and building a new
 * page view for each requested real position. The page class depends on perPage, and every page is
 * initialised with the floor's template and style id before it is bound.
 */
package com.jd.lib.babel.view.holder.product;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.adapter.CyclicPagerAdapter;
import com.jd.lib.babel.view.view.BabelCarouselProduct3Col;
import com.jd.lib.babel.view.view.BabelCarouselProduct6Col;
import com.jd.lib.babel.view.view.BabelCarouselProduct9Col;
import com.jd.lib.babel.view.view.BabelCarouselProductRotate;
import com.jd.lib.babel.view.view.carousel.CarouselProductView;

/**
 * 商品轮播的页：按每页商品数建3/6/9列页或单品旋转页，从该页的第一个商品开始绑定
 */
final class CarouselPagesAdapter extends CyclicPagerAdapter {

    final CarouselProductView carousel;
    final FloorEntity floor;
    final int perPage;
    final int pages;

    CarouselPagesAdapter(CarouselProductView carousel, FloorEntity floor, int perPage, int pages) {
        this.carousel = carousel;
        this.floor = floor;
        this.perPage = perPage;
        this.pages = pages;
    }

    @Override
    public int getRealCount() {
        // Returns the count exactly as given to the constructor; it is not derived here from
        // perPage or the floor's products.
        return pages;
    }

    @Override
    protected View createPage(@NonNull ViewGroup container, int realPosition) {
        // A single-item page gets the rotate view, which stores the real position as its index and
        // binds the whole floor instead of an offset.
        if (perPage == 1) {
            BabelCarouselProductRotate page = new BabelCarouselProductRotate(container.getContext(), carousel);
            page.index = realPosition;
            page.initView(floor.p_templateAndStyleId);
            page.bindData(floor);
            return page;
        }
        // Offset of the page's first product: with perPage 6, real position 2 starts at index 12.
        int start = realPosition * perPage;
        if (perPage == 3) {
            BabelCarouselProduct3Col page = new BabelCarouselProduct3Col(container.getContext(), carousel);
            page.initView(floor.p_templateAndStyleId);
            page.bindFromIndex(floor, start);
            return page;
        } else if (perPage == 6) {
            BabelCarouselProduct6Col page = new BabelCarouselProduct6Col(container.getContext(), carousel);
            page.initView(floor.p_templateAndStyleId);
            page.bindFromIndex(floor, start);
            return page;
        }
        // Any perPage other than 1, 3 or 6 falls through to the nine-column page, which also binds
        // from start.
        BabelCarouselProduct9Col page = new BabelCarouselProduct9Col(container.getContext(), carousel);
        page.initView(floor.p_templateAndStyleId);
        page.bindFromIndex(floor, start);
        return page;
    }
}
