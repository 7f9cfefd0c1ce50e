/*
 * Lays out three product cards in a horizontal row as one floor item. The constructor sets
 * orientation and padding. initView inflates the frame, finds the three cards and calls initViews
 * on each. bindData, which must come after initView, hands the first three products to the cards
 * and then sets the row's background and spacing.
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
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.model.entity.WaresEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;

import java.util.List;

public class BabelPreSaleProduce3Col extends LinearLayout implements FloorBindable {

    private BabelPreSaleProduce1Col column1;
    private BabelPreSaleProduce1Col column2;
    private BabelPreSaleProduce1Col column3;

    @Override
    public final void bindData(@NonNull BabelExtendEntity babelExtendEntity) {
        // The entity must be a WaresEntity; this cast sits outside both try blocks.
        WaresEntity wares = (WaresEntity) babelExtendEntity;
        List<ProductEntity> products = wares.productInfoList;
        if (products == null)
            return;
        // One try covers all three binds: with only two products, get(2) throws, the exception is
        // dropped, and the third card keeps whatever it showed before.
        try {
            column1.bindProduct(products.get(0));
            column2.bindProduct(products.get(1));
            column3.bindProduct(products.get(2));
        } catch (Exception ignored) {
        }
        // A separate try, so background and spacing still apply after a failed bind; an empty list
        // throws at get(0) and skips both.
        try {
            ProductEntity productEntity = products.get(0);
            // With sameColor 1, the row takes the first product's background colour, defaulting to
            // 0xfff9f9f9; otherwise 0 makes it transparent.
            if (wares.p_parentFloorEntity.sameColor == 1)
                setBackgroundColor(ColorUtils.parseColor(productEntity.p_backgroundColor, 0xfff9f9f9));
            else
                setBackgroundColor(0);
            if (wares.isLastItem)
                ViewUtils2.applyLastItemSpacing(this);
            else
                ViewUtils2.applyItemSpacing(this);

        } catch (Exception ignored) {
        }

    }

    public BabelPreSaleProduce3Col(Context context) {
        this(context, null);
    }

    public BabelPreSaleProduce3Col(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelPreSaleProduce3Col(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        // Floor padding goes on the left, top and right only; the bottom stays at 0.
        int padding = ViewUtils2.getFloorPadding(getContext());
        setPadding(padding, padding, padding, 0);
    }

    @Override
    public final void initView(String floorStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.babel_product_presale_frame, this, true);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        column1 = (BabelPreSaleProduce1Col) findViewById(R.id.babel_product_presale_column_1);
        column2 = (BabelPreSaleProduce1Col) findViewById(R.id.babel_product_presale_column_2);
        column3 = (BabelPreSaleProduce1Col) findViewById(R.id.babel_product_presale_column_3);
        column1.initViews();
        column2.initViews();
        column3.initViews();
    }


}
