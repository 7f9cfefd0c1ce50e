/*
 * Rebuilds the row as equal-width radio tabs. Checked tabs get a rounded pill in the selected
 * color with white text.
 */
package com.jd.lib.babel.view.view.tab;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.RadioButton;

import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.ProductTabEntity;

import java.util.List;

/**
 * 等宽 tab 行：tab 不多于 MAX_EQUAL 个时平分屏宽，否则每个宽 itemWidth 的 4 倍（可滚动）；
 * 选中的 tab 为选中色圆角底、白字
 */
public class TabRowLayout extends RadioTabGroup {

    static final int MAX_EQUAL = 4;

    public TabRowLayout(Context context, int tabHeight) {
        super(context, tabHeight);
    }

    public final void setTabs(List<ProductTabEntity> tabs, int checkedPosition, int itemWidth, int grayColor, int blueColor) {
        removeAllViews();
        if (isEmpty(tabs)) {
            return;
        }
        int count = tabs.size();
        // isEmpty has already ruled out a count of 0. Example: 3 tabs on a 1080-pixel screen get
        // 360 each; 6 tabs with itemWidth 60 get 240 each.
        int width = count <= MAX_EQUAL ? DimenUtils.getScreenWidth() / count : itemWidth * 4;
        // Example: tabHeight 40 gives 8, which leaves a pill 24 tall.
        int vertical = tabHeight / 5;
        int horizontal = DimenUtils.dip2px(4f);
        for (int i = 0; i < count; i++) {
            GradientDrawable checked = new GradientDrawable();
            checked.setColor(blueColor);
            // The radius is larger than half the pill height, so the ends come out fully round.
            checked.setCornerRadius(tabHeight);
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_checked}, new InsetDrawable(checked, horizontal, vertical, horizontal, vertical));
            background.addState(new int[]{}, new ColorDrawable(transparent()));
            RadioButton button = newTab(tabs.get(i), i, grayColor, 0xFFFFFFFF, background);
            addView(button, new LayoutParams(width, tabHeight));
        }
        // An out-of-range checkedPosition leaves no tab checked.
        if (checkedPosition >= 0 && checkedPosition < count) {
            check(checkedPosition);
        }
    }
}
