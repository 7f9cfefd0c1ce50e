/*
 * Shows one carousel page of nine products as three stacked rows of three. The two-argument
 * constructor stores the carousel, and initView inflates the frame and prepares each row, which
 * must happen before any binding. Binding gives the rows the start position plus 0, 3 and 6. Each
 * row checks its own bounds independently and applies the carousel background in turn.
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
 * 轮播商品组 - 三行三列
 */
public class BabelCarouselProduct9Col extends LinearLayout implements FloorBindable, BabelEntityBinder {

    /**
     * Null with the AttributeSet constructors, so no row changes the carousel background then.
     */
    private CarouselProductView carouselView;

    private BabelCarouselProduct3ColItem item1;
    private BabelCarouselProduct3ColItem item2;
    private BabelCarouselProduct3ColItem item3;

    // 首个展示商品的下标
    public int startIndex = 0;

    public BabelCarouselProduct9Col(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical orientation stacks the three rows top to bottom.
        setOrientation(VERTICAL);
    }

    public BabelCarouselProduct9Col(Context context, CarouselProductView carouselView) {
        this(context, null, 0);
        this.carouselView = carouselView;
    }

    public BabelCarouselProduct9Col(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public final void initView(String url) {
        LayoutInflater.from(getContext()).inflate(R.layout.babel_product_carousel_frame3, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // All three row ids must exist in the frame layout, and each row needs initColumns before
        // it binds.
        item1 = (BabelCarouselProduct3ColItem) findViewById(R.id.babel_carousel_3col_1);
        item1.initColumns();
        item2 = (BabelCarouselProduct3ColItem) findViewById(R.id.babel_carousel_3col_2);
        item2.initColumns();
        item3 = (BabelCarouselProduct3ColItem) findViewById(R.id.babel_carousel_3col_3);
        item3.initColumns();
    }

    @Override
    public final void bindData(@NonNull BabelExtendEntity entity) {
        FloorEntity floorEntity = (FloorEntity) entity;
        item1.bindProducts(floorEntity, carouselView, startIndex);
        item2.bindProducts(floorEntity, carouselView, startIndex + 3);
        // The rows cover consecutive blocks of three. With startIndex 9 they show 9–11, 12–14 and
        // 15–17, so a full page needs at least 18 products. A short list leaves the rows past the
        // end showing what they had before.
        item3.bindProducts(floorEntity, carouselView, startIndex + 6);
    }

    @Override
    public final void bindFromIndex(@NonNull BabelExtendEntity entity, int startIndex) {
        FloorEntity floorEntity = (FloorEntity) entity;
        // Saved so a later bindData without an index shows the same page.
        this.startIndex = startIndex;
        item1.bindProducts(floorEntity, carouselView, this.startIndex);
        item2.bindProducts(floorEntity, carouselView, this.startIndex + 3);
        item3.bindProducts(floorEntity, carouselView, this.startIndex + 6);
    }
}
