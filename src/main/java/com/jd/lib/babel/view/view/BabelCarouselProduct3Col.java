/*
 * Shows one carousel page of three products in a single row. The two-argument constructor keeps
 * the carousel so its background can be recoloured. initView must run first: it inflates the frame
 * and prepares the single row item. After that, bindData or bindFromIndex pass the floor entity,
 * the carousel and the first product position to that row.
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
 * 楼层 - 轮播商品组，一行三列
 */
public class BabelCarouselProduct3Col extends LinearLayout implements FloorBindable, BabelEntityBinder {

    /**
     * Set only by the two-argument constructor. It stays null with the AttributeSet constructors,
     * and then the row skips the background update.
     */
    private CarouselProductView carouselView;

    /**
     * Found in the inflated frame by initView, so bindData before initView throws a
     * NullPointerException.
     */
    private BabelCarouselProduct3ColItem itemView;
    // 首个展示商品的下标
    public int startIndex = 0;

    public BabelCarouselProduct3Col(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BabelCarouselProduct3Col(Context context, CarouselProductView carouselView) {
        this(context, null, 0);
        this.carouselView = carouselView;
    }

    public BabelCarouselProduct3Col(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public final void initView(String url) {
        LayoutInflater.from(getContext()).inflate(R.layout.babel_product_carousel_frame, this, true);
        // Replaces any layout params set before, so the page always fills the parent width and
        // wraps its height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        itemView = (BabelCarouselProduct3ColItem) findViewById(R.id.babel_carousel_3col_1);
        itemView.initColumns();
    }

    @Override
    public final void bindData(@NonNull BabelExtendEntity entity) {
        itemView.bindProducts((FloorEntity) entity, carouselView, startIndex);
    }

    @Override
    public final void bindFromIndex(@NonNull BabelExtendEntity entity, int startIndex) {
        // Stored so a later plain bindData shows the same page. For example, bindFromIndex(e, 3)
        // followed by bindData(e) binds products 3, 4 and 5 both times.
        this.startIndex = startIndex;
        itemView.bindProducts((FloorEntity) entity, carouselView, this.startIndex);
    }
}
