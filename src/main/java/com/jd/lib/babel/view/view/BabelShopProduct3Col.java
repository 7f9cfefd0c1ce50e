/*
 * Shows three products side by side as a horizontal row of three BabelShopProduct1Col columns
 * taken from an inflated layout. initView must run first: it inflates the layout, fixes the row
 * height and prepares each column, and only then can bindProducts hand the first three products
 * and the shared shop to the columns. The FloorBindable bindData does nothing here.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.ShopEntity;
import com.jd.lib.babel.model.entity.personal.ProductData;
import com.jd.lib.babel.presenter.contract.FloorBindable;

import java.util.List;

public class BabelShopProduct3Col extends LinearLayout implements FloorBindable {

    private BabelShopProduct1Col column1;
    private BabelShopProduct1Col column2;
    private BabelShopProduct1Col column3;

    public BabelShopProduct3Col(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelShopProduct3Col(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final void initView(String floorId) {
        LayoutInflater.from(getContext()).inflate(R.layout.babel_shop_product_3col, this, true);
        // Replaces any layout params supplied by the parent with full width and a fixed 165 dp
        // height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(165.0F)));
        column1 = findViewById(R.id.babel_shop_product_column_1);
        column1.initViews();
        column2 = findViewById(R.id.babel_shop_product_column_2);
        column2.initViews();
        column3 = findViewById(R.id.babel_shop_product_column_3);
        column3.initViews();
    }

    /**
     * Precondition: products must hold at least three entries, or get throws
     * IndexOutOfBoundsException, and any entries past the third are ignored. initView must have
     * run, or the column fields are still null.
     */
    public final void bindProducts(List<ProductData> products, ShopEntity shopEntity) {
        column1.bindData(products.get(0), shopEntity);
        column2.bindData(products.get(1), shopEntity);
        column3.bindData(products.get(2), shopEntity);
    }

    @Override
    public final void bindData(@NonNull BabelExtendEntity entity) {

    }
}
