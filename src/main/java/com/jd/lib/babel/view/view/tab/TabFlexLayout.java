/*
 * Builds wrap-content radio tabs whose checked background is a thin line in the selected color
 * along the bottom.
 */
package com.jd.lib.babel.view.view.tab;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.RadioButton;

import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.ProductTabEntity;

import java.util.List;

/**
 * 宽度随文字的 tab 行：每个 tab 左右留 itemWidth 的一半，tab 间隔 itemSpacing，选中的 tab 下方有选中色短线
 */
public class TabFlexLayout extends RadioTabGroup {

    private final int itemWidth;
    private final int itemSpacing;

    public TabFlexLayout(Context context, int tabHeight, int itemWidth, int itemSpacing) {
        super(context, tabHeight);
        this.itemWidth = itemWidth;
        this.itemSpacing = itemSpacing;
    }

    public final void setTabs(List<ProductTabEntity> tabs, int grayColor, int blueColor) {
        removeAllViews();
        if (isEmpty(tabs)) {
            return;
        }
        int lineHeight = DimenUtils.dip2px(2f);
        for (int i = 0; i < tabs.size(); i++) {
            StateListDrawable background = new StateListDrawable();
            // The insets leave a line lineHeight tall at the bottom and itemWidth narrower than
            // the tab. Example: tabHeight 120, lineHeight 6 and itemWidth 40 inset the top by 114
            // and each side by 20, so the line spans the text area.
            Drawable line = new InsetDrawable(new ColorDrawable(blueColor), itemWidth / 2, tabHeight - lineHeight, itemWidth / 2, 0);
            background.addState(new int[]{android.R.attr.state_checked}, line);
            background.addState(new int[]{}, new ColorDrawable(transparent()));
            RadioButton button = newTab(tabs.get(i), i, grayColor, blueColor, background);
            // Replaces newTab's zero padding with the same side insets, so the text sits right
            // above the line.
            button.setPadding(itemWidth / 2, 0, itemWidth / 2, 0);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, tabHeight);
            // No spacing before the first tab.
            params.leftMargin = i == 0 ? 0 : itemSpacing;
            addView(button, params);
        }
    }
}
