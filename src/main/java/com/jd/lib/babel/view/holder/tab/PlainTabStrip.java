/*
 * Scrollable row of text tabs, rebuilt on every bind. bindFloor reads colours from the tab config
 * and builds one TextView per tab with a shared selected-state colour list. It marks the checked
 * tab using either the first- or second-level position, depending on the mode fixed at
 * construction.
 */
package com.jd.lib.babel.view.holder.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.FloorEntity;

/**
 * 没有专用view的标签条（feeds、feeds二级、多模块标签）：一排标签名，选中的用标签配置的选中色
 */
final class PlainTabStrip extends HorizontalScrollView {

    /**
     * The inner row inside the scroll view; every tab lives here, and it is cleared at the start
     * of each bind.
     */
    private final LinearLayout tabs;
    /**
     * True for second-level strips, which are 36dp high instead of 44dp, use 13sp text instead of
     * 15sp, use p_checkedSecondTabPosition, and pass true to their click listeners.
     */
    private final boolean second;

    PlainTabStrip(Context context, boolean second) {
        super(context);
        this.second = second;
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtils.dpToPx(second ? 36f : 44f)));
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void bindFloor(FloorEntity floor) {
        tabs.removeAllViews();
        // A null floor or tab list leaves an empty strip, because the old tabs were already
        // removed.
        if (floor == null || floor.tabList == null) {
            return;
        }
        int selected = Color.BLACK;
        int normal = 0xff666666;
        if (floor.tabConfig != null) {
            // The selected colour defaults to 0xfff02b2b here and the normal colour keeps
            // 0xff666666; without tabConfig, black and grey are used and the background is left
            // unchanged.
            selected = ColorUtils.parseColor(floor.tabConfig.color, 0xfff02b2b);
            normal = ColorUtils.parseColor(floor.tabConfig.unSelectColor, normal);
            setBackgroundColor(ColorUtils.parseColor(floor.tabConfig.tabBgColor, Color.WHITE));
        }
        // The selected state comes first because a ColorStateList uses the first matching entry,
        // and the empty set matches every other state.
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selected, normal});
        int checked = second ? floor.p_checkedSecondTabPosition : floor.p_checkedTabPosition;
        int padding = DimenUtils.dpToPx(12f);
        for (int i = 0; i < floor.tabList.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(floor.tabList.get(i).name);
            tab.setTextColor(colors);
            tab.setTextSize(second ? 13 : 15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // If checked is outside the list, no tab is selected.
            tab.setSelected(i == checked);
            // The listener gets the inner row rather than the strip, along with the tab index and
            // level.
            tab.setOnClickListener(new TabClickListener(tabs, floor, i, second));
            tabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
