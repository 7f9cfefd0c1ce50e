/*
 * Lays out three single-product columns side by side and fills them from three consecutive
 * products of a floor. The constructor inflates the row and looks up the columns, initColumns
 * prepares them, and bindProducts binds them. bindProducts reads the first group of the floor. If
 * that group is a wares list long enough, it attaches the engine callback to the three products
 * and binds one to each column. It then recolours the carousel background whether or not any
 * product was bound.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.ViewUtils2;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.IBabelGroupEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.model.entity.WaresEntity;
import com.jd.lib.babel.view.view.carousel.CarouselProductView;

import java.util.List;

/**
 * 楼层商品轮播 - 一行三列
 */
public class BabelCarouselProduct3ColItem extends LinearLayout {

    private BabelCarouselProduct1Col productColumn1;
    private BabelCarouselProduct1Col productColumn2;
    private BabelCarouselProduct1Col productColumn3;

    public BabelCarouselProduct3ColItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelCarouselProduct3ColItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        ViewUtils2.prepareView(this);

        LayoutInflater.from(getContext()).inflate(R.layout.babel_product_carousel_3col_item, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The inflated layout must contain all three column ids with this column type, or the
        // casts or the later calls fail.
        productColumn1 = (BabelCarouselProduct1Col) findViewById(R.id.babel_product_carousel_column_1);
        productColumn2 = (BabelCarouselProduct1Col) findViewById(R.id.babel_product_carousel_column_2);
        productColumn3 = (BabelCarouselProduct1Col) findViewById(R.id.babel_product_carousel_column_3);
    }

    /**
     * 初始化三列商品视图
     */
    public final void initColumns() {
        productColumn1.initViews();
        productColumn2.initViews();
        productColumn3.initViews();

        // Every column gets the same source type, so products in any position of the row report
        // under one source.
        productColumn1.setSourceType("Babel_CarouselDetails");
        productColumn2.setSourceType("Babel_CarouselDetails");
        productColumn3.setSourceType("Babel_CarouselDetails");
    }

    /**
     * 传入FloorEntity，设置本组件的显示内容
     *
     * @param entity
     * @param carouselView
     * @param startIndex    取第几个商品显示
     */
    public final void bindProducts(@NonNull final FloorEntity entity, CarouselProductView carouselView, int startIndex) {
        // Only the first group is read, and an empty groupList throws IndexOutOfBoundsException. A
        // group that is not a WaresEntity binds nothing but still recolours the background below.
        final IBabelGroupEntity subGroup = entity.groupList.get(0);
        if (subGroup instanceof WaresEntity) {
            final WaresEntity waresEntity = (WaresEntity) subGroup;
            List<ProductEntity> products = waresEntity.productInfoList;
            // Needs at least startIndex + 3 products. With 5 products and startIndex 3 the test is
            // 5 > 5, which is false, so nothing is bound and the columns keep whatever they showed
            // before.
            if (products.size() > startIndex + 2) {
                // Any exception while attaching the callback, such as a null babelEngine, is
                // caught here so the columns below are still bound.
                try {
                    products.get(startIndex).p_serviceManager = entity.babelEngine.getCallback();
                    products.get(startIndex + 1).p_serviceManager = entity.babelEngine.getCallback();
                    products.get(startIndex + 2).p_serviceManager = entity.babelEngine.getCallback();
                } catch (Exception e) {

                }
                productColumn1.bindProduct(products.get(startIndex));
                productColumn2.bindProduct(products.get(startIndex + 1));
                productColumn3.bindProduct(products.get(startIndex + 2));
            }
        }

        // A null carousel skips recolouring. When sameColor is 1 the floor's backgroundColor is
        // used, with 0xfff9f9f9 passed to ColorUtils.parseColor as the default. Any other value
        // gives plain white.
        if (carouselView != null) {
            if (entity.sameColor == 1) {
                carouselView.applyBackgroundColor(ColorUtils.parseColor(entity.backgroundColor, 0xfff9f9f9), false);
            } else {
                carouselView.applyBackgroundColor(0xffffffff, true);
            }
        }
    }
}
