/*
 * Lays out three BabelShopOneCouponView cells in a row, sizes each from the screen width, and
 * fills them from a floor's shop list. The constructor creates and adds the cells, so initView has
 * nothing to do. bindData casts the entity to FloorEntity, binds the first three shops with the
 * floor's button and text colours, then applies the background. onConfigurationChanged recomputes
 * the cell size with the same formula and gives it to all three cells again.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.ViewUtils2;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;

public class BabelShopThreeCouponView extends LinearLayout implements FloorBindable {

    private int columnWidth;
    private int columnHeight;
    /**
     * Height-to-width factor of each cell: a 330 px wide column gets (int) (1.3636364 × 330) = 450
     * px of height.
     */
    private float ratio = 1.3636364F;
    private BabelShopOneCouponView firstCoupon;
    private BabelShopOneCouponView secondCoupon;
    private BabelShopOneCouponView thirdCoupon;

    @Override
    public final void bindData(@NonNull BabelExtendEntity entity) {
        FloorEntity floorEntity = (FloorEntity) entity;
        // Shops are bound only when the list has at least three entries, and extras are ignored.
        // With fewer, the cells keep whatever they showed before, but the background below is
        // still applied.
        if (floorEntity.shopList.size() >= 3) {
            firstCoupon.bindShop(floorEntity.shopList.get(0), floorEntity.buttonColor, floorEntity.textColor);
            secondCoupon.bindShop(floorEntity.shopList.get(1), floorEntity.buttonColor, floorEntity.textColor);
            thirdCoupon.bindShop(floorEntity.shopList.get(2), floorEntity.buttonColor, floorEntity.textColor);
        }
        BackgroundHelper.applyBackground(floorEntity.sameColor, this, ColorUtils.parseColor(floorEntity.backgroundColor, Color.WHITE));
    }

    public BabelShopThreeCouponView(Context context) {
        this(context, null);
    }

    public BabelShopThreeCouponView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelShopThreeCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int commonWidth = ViewUtils2.getPadding(getContext());
        setPadding(commonWidth, commonWidth, commonWidth, commonWidth);
        setOrientation(HORIZONTAL);
        // Screen width minus three paddings, split three ways with integer division: a 1080 px
        // screen and 30 px padding give (1080 − 90) / 3 = 330 px per column.
        columnWidth = (DimenUtils.getScreenWidth() - ViewUtils2.getPadding(getContext()) * 3) / 3;
        columnHeight = (int) (ratio * columnWidth);
        LayoutParams param = new LayoutParams(columnWidth, columnHeight);
        // One LayoutParams object is shared by all three cells, so every cell, the last one
        // included, gets the same right margin.
        param.rightMargin = ViewUtils2.getMargin(getContext());
        firstCoupon = new BabelShopOneCouponView(getContext());
        secondCoupon = new BabelShopOneCouponView(getContext());
        thirdCoupon = new BabelShopOneCouponView(getContext());
        addView(firstCoupon, param);
        addView(secondCoupon, param);
        addView(thirdCoupon, param);
    }

    @Override
    public final void initView(String floorId) {
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the constructor's formula again, because the screen width can differ under the new
        // configuration. A fresh shared LayoutParams is then set on each cell.
        columnWidth = (DimenUtils.getScreenWidth() - ViewUtils2.getPadding(getContext()) * 3) / 3;
        columnHeight = (int) (ratio * columnWidth);
        LayoutParams param = new LayoutParams(columnWidth, columnHeight);
        param.rightMargin = ViewUtils2.getMargin(getContext());
        if (firstCoupon != null) {
            firstCoupon.setLayoutParams(param);
        }
        if (secondCoupon != null) {
            secondCoupon.setLayoutParams(param);
        }
        if (thirdCoupon != null) {
            thirdCoupon.setLayoutParams(param);
        }
    }
}
