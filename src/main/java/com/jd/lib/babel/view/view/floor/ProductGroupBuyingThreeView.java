/*
 * Shows three group-buying product cells in one row. Each cell is a third of the screen width left
 * after 60 scaled dp are taken off. initView must run before bindData: it computes the layout
 * params, creates the three GroupBuyingItemView cells, and sets their style and size. bindData
 * fills the cells from the first three products and paints the row with the first product's
 * background colour. On a configuration change, the widths are recomputed and applied to whichever
 * cells exist.
 */
package com.jd.lib.babel.view.view.floor;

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
import com.jd.lib.babel.model.entity.WaresEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;

/**
 * 三组团商品
 */

public class ProductGroupBuyingThreeView extends LinearLayout implements FloorBindable {
    /**
     * The first cell has no left margin.
     */
    private LinearLayout.LayoutParams firstItemParams;//第一个商品的布局参数
    private GroupBuyingItemView firstItem;//定义组内商品
    /**
     * A single object shared by the second and third cells, giving each a 10 scaled dp gap from
     * its left neighbour.
     */
    private LinearLayout.LayoutParams otherItemParams;
    private GroupBuyingItemView secondItem;//定义组内商品
    private GroupBuyingItemView thirdItem;//定义组内商品

    @Override
    public final void bindData(@NonNull BabelExtendEntity entity) {
        // productInfoList must hold at least three entries, since indexes 0 to 2 are read
        // directly.
        WaresEntity waresEntity = (WaresEntity)entity;
        // Transparent is the fallback passed to ColorUtils.parseColor for the first product's
        // colour.
        setBackgroundColor(ColorUtils.parseColor(waresEntity.productInfoList.get(0).p_backgroundColor, Color.TRANSPARENT));
        firstItem.bindProduct(waresEntity.productInfoList.get(0));//第一个绑定数据
        secondItem.bindProduct(waresEntity.productInfoList.get(1));
        thirdItem.bindProduct(waresEntity.productInfoList.get(2));
        // The last item of the floor gets a different style from the others through ViewUtils2.
        if (waresEntity.isLastItem) {
            ViewUtils2.applyLastItemStyle(this);
        } else {
            ViewUtils2.applyNormalItemStyle(this);
        }
    }

    public ProductGroupBuyingThreeView(Context context) {
        this(context, null);
    }

    public ProductGroupBuyingThreeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductGroupBuyingThreeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initView(String floorStyle) {
        // The params must exist before the addView calls below use them.
        updateLayoutParams();
        firstItem = new GroupBuyingItemView(getContext());
        addView(firstItem, firstItemParams);
        secondItem = new GroupBuyingItemView(getContext());
        addView(secondItem, otherItemParams);
        thirdItem = new GroupBuyingItemView(getContext());
        addView(thirdItem, otherItemParams);
        firstItem.setItemStyle("STYLE_THREE");
        secondItem.setItemStyle("STYLE_THREE");
        thirdItem.setItemStyle("STYLE_THREE");
        // Sizes are updated only after all three cells have the STYLE_THREE style.
        firstItem.updateSize();
        secondItem.updateSize();
        thirdItem.updateSize();
    }

    //更新三个商品的宽和间距
    private void updateLayoutParams() {
        // For example, on a 1080 px screen where 60 scaled dp is 180 px, each cell is 300 px wide;
        // integer division drops any remainder.
        int width = (DimenUtils.getScreenWidth() - DimenUtils.dip2pxScaled(60.0F)) / 3;//屏宽减去边距后三等分
        firstItemParams = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
        otherItemParams = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
        otherItemParams.leftMargin = DimenUtils.dip2pxScaled(10.0F);//设置左边距
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen width can change with the configuration, so widths are recomputed and set again.
        updateLayoutParams();
        // These null checks cover a configuration change that arrives before initView has created
        // the cells.
        if (firstItem != null) {
            firstItem.setLayoutParams(firstItemParams);
            firstItem.updateSize();
        }

        if (secondItem != null) {
            secondItem.setLayoutParams(otherItemParams);
            secondItem.updateSize();
        }

        if (thirdItem != null) {
            thirdItem.setLayoutParams(otherItemParams);
            thirdItem.updateSize();
        }

    }
}
