/*
 * Lays out a horizontal row of three BabelAdvertProduct1Col cards of equal width. Each card is a
 * third of the screen width minus 30dp wide. The constructor computes this width, and
 * configuration changes recompute it and update each card's params and stored column width, so the
 * next bind sizes the card to match. bindProducts hands the first three products to the cards,
 * left to right.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.ViewUtils;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jd.lib.babel.model.entity.personal.ProductData;

import java.util.List;

public class BabelAdvertProduct3Col extends LinearLayout {
    private BabelAdvertProduct1Col leftColumn, middleColumn, rightColumn;

    private Context context;

    /**
     * Used for the left, top and right padding; the bottom padding is set separately.
     */
    private int sidePadding = DimenUtils.dpToPx(10);
    private int bottomPadding = DimenUtils.dpToPx(5);

    public BabelAdvertProduct3Col(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (getChildCount() > 0)
            removeAllViews();
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(Color.TRANSPARENT);

        setBottomPadding(bottomPadding);
        // Example: a 1080px screen at density 3 gives (1080 − 90) / 3 = 330px per column, and each
        // card starts 330 + 135 = 465px tall.
        int columnWidth = (DimenUtils.getScreenWidth() - DimenUtils.dpToPx(30)) / 3;

        leftColumn = new BabelAdvertProduct1Col(this.context, columnWidth);
        // The 45dp extra height is only a starting value; each card's bind replaces these params
        // with its own text height.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(columnWidth, columnWidth + DimenUtils.dpToPx(45));
        layoutParams.rightMargin = DimenUtils.dpToPx(5);
        leftColumn.setLayoutParams(layoutParams);
        addView(leftColumn);

        middleColumn = new BabelAdvertProduct1Col(this.context, columnWidth);
        layoutParams = new LayoutParams(columnWidth, columnWidth + DimenUtils.dpToPx(45));
        layoutParams.rightMargin = DimenUtils.dpToPx(5);
        middleColumn.setLayoutParams(layoutParams);
        addView(middleColumn);

        rightColumn = new BabelAdvertProduct1Col(this.context, columnWidth);
        layoutParams = new LayoutParams(columnWidth, columnWidth + DimenUtils.dpToPx(45));
        layoutParams.rightMargin = DimenUtils.dpToPx(5);
        rightColumn.setLayoutParams(layoutParams);
        addView(rightColumn);
    }

    public BabelAdvertProduct3Col(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The top padding reuses sidePadding, so only the bottom padding can differ.
     */
    public final void setBottomPadding(int bottomPadding) {
        setPadding(sidePadding, sidePadding, sidePadding, bottomPadding);
    }

    /**
     * The list needs at least three items, or List.get throws IndexOutOfBoundsException; items
     * after the third are ignored, and all three cards share the same pic.
     */
    public final void bindProducts(List<ProductData> data, PicEntity pic) {
        leftColumn.bind(data.get(0), pic);
        middleColumn.bind(data.get(1), pic);
        rightColumn.bind(data.get(2), pic);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Resizing is skipped while any card lacks layout params.
        if (ViewUtils.hasLayoutParams(leftColumn) && ViewUtils.hasLayoutParams(middleColumn) && ViewUtils.hasLayoutParams(rightColumn)) {
            int columnWidth = (DimenUtils.getScreenWidth() - DimenUtils.dpToPx(30)) / 3;
            // Resets the height to the 45dp default, not the bound text height, until each card is
            // bound again.
            int height = columnWidth + DimenUtils.dpToPx(45);

            leftColumn.getLayoutParams().width = columnWidth;
            leftColumn.getLayoutParams().height = height;
            leftColumn.setColumnWidth(columnWidth);

            middleColumn.getLayoutParams().width = columnWidth;
            middleColumn.getLayoutParams().height = height;
            middleColumn.setColumnWidth(columnWidth);

            rightColumn.getLayoutParams().width = columnWidth;
            rightColumn.getLayoutParams().height = height;
            rightColumn.setColumnWidth(columnWidth);
        }
    }
}
