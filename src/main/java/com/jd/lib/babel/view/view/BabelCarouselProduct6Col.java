/*
 * Shows one carousel page of six products as two stacked rows of three. The two-argument
 * constructor stores the carousel, and initView must run before binding so both rows exist.
 * Binding gives the top row the start position and the bottom row the start position plus three.
 * Each row checks its own bounds and recolours the shared carousel with the same floor colour.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jd.lib.babel.view.view.carousel.CarouselProductView;

/**
 * 轮播商品组 - 两行三列
 */
public class BabelCarouselProduct6Col extends LinearLayout implements FloorBindable, BabelEntityBinder {

    /**
     * Null with the AttributeSet constructors, in which case neither row recolours the carousel
     * background.
     */
    private CarouselProductView carouselView;

    private BabelCarouselProduct3ColItem itemTop;
    private BabelCarouselProduct3ColItem itemBottom;
    // 首个展示商品的下标
    public int startIndex = 0;

    public BabelCarouselProduct6Col(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical orientation stacks the two inflated rows top to bottom.
        setOrientation(VERTICAL);
    }

    public BabelCarouselProduct6Col(Context context, CarouselProductView carouselView) {
        this(context, null, 0);
        this.carouselView = carouselView;
    }

    public BabelCarouselProduct6Col(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public final void initView(String url) {
        LayoutInflater.from(getContext()).inflate(R.layout.babel_product_carousel_frame2, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Both rows come from the frame layout by id. Each needs initColumns before it can bind
        // products.
        itemTop = (BabelCarouselProduct3ColItem) findViewById(R.id.babel_carousel_3col_1);
        itemTop.initColumns();
        itemBottom = (BabelCarouselProduct3ColItem) findViewById(R.id.babel_carousel_3col_2);
        itemBottom.initColumns();
    }

    @Override
    public final void bindData(@NonNull BabelExtendEntity entity) {
        FloorEntity floorEntity = (FloorEntity) entity;
        itemTop.bindProducts(floorEntity, carouselView, startIndex);
        // The bottom row continues where the top row ends. With startIndex 6 the top row shows 6,
        // 7 and 8 and the bottom row shows 9, 10 and 11. With only 10 products the top row binds
        // but the bottom row keeps its previous content.
        itemBottom.bindProducts(floorEntity, carouselView, startIndex + 3);
    }

    @Override
    public final void bindFromIndex(@NonNull BabelExtendEntity entity, int startIndex) {
        FloorEntity floorEntity = (FloorEntity) entity;
        // Kept so a later bindData reproduces this page.
        this.startIndex = startIndex;
        itemTop.bindProducts(floorEntity, carouselView, this.startIndex);
        itemBottom.bindProducts(floorEntity, carouselView, this.startIndex + 3);
    }

}
