/*
 * Lays out three rank tiles side by side with 11dp padding, each a third of (screen width - 50dp)
 * wide and 43dp taller than wide. bindData binds them in rank order 1, 2 and 3 from the first
 * three list entries. On a configuration change, the row recomputes the tile width, pushes it to
 * each tile and its image, then requests one layout pass.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jd.lib.babel.model.entity.personal.ProductData;

import java.util.List;

/**
 * 三列排行榜布局
 */
public class BabelRankProduct3Col extends LinearLayout {
    private Context context;
    private BabelRankProduct1Col firstItem, secondItem, thirdItem;//对应于基础布局里的“1”，“2”，“3”
    private int padding;
    private int itemWidth;

    public BabelRankProduct3Col(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public BabelRankProduct3Col(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.padding = DimenUtils.dip2px(11);
        // For example, a 1080px screen at density 3 gives tiles (1080 - 150) / 3 = 310px wide and
        // 310 + 129 = 439px tall.
        this.itemWidth = (DimenUtils.getScreenWidth() - DimenUtils.dip2px(50)) / 3;
        this.context = context;
        if (getChildCount() > 0) {
            removeAllViews();
        }
        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(padding, padding, padding, padding);

        firstItem = new BabelRankProduct1Col(this.context);
        firstItem.setLayoutParams(new LayoutParams(this.itemWidth, this.itemWidth + DimenUtils.dip2px(43)));
        addView(firstItem);

        secondItem = new BabelRankProduct1Col(this.context);
        secondItem.setLayoutParams(new LayoutParams(itemWidth, itemWidth + DimenUtils.dip2px(43)));
        addView(secondItem);

        thirdItem = new BabelRankProduct1Col(this.context);
        thirdItem.setLayoutParams(new LayoutParams(itemWidth, itemWidth + DimenUtils.dip2px(43)));
        addView(thirdItem);
    }

    /**
     * The list needs at least three entries, or get throws IndexOutOfBoundsException; further
     * entries are ignored, and all three tiles share the same PicEntity config.
     */
    public final void bindData(List<ProductData> productData, PicEntity childrenEntity) {
        setBackgroundColor(Color.WHITE);
        int margin4 = DimenUtils.dip2px(4);
        //第一项
        firstItem.bindData(productData.get(0), childrenEntity, 1);

        secondItem.bindData(productData.get(1), childrenEntity, 2);

        thirdItem.bindData(productData.get(2), childrenEntity, 3);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only widths change here. Each tile's adjustImageWidth updates its image, and the single
        // requestLayout at the end applies all of them together.
        this.itemWidth = (DimenUtils.getScreenWidth() - DimenUtils.dip2px(50)) / 3;
        if (firstItem != null) {
            firstItem.getLayoutParams().width = itemWidth;
            firstItem.adjustImageWidth();
        }
        if (secondItem != null) {
            secondItem.getLayoutParams().width = itemWidth;
            secondItem.adjustImageWidth();
        }
        if (thirdItem != null) {
            thirdItem.getLayoutParams().width = itemWidth;
            thirdItem.adjustImageWidth();
        }
        requestLayout();
    }
}
