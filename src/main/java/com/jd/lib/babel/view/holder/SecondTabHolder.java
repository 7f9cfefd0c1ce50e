/*
 * Second-level tab bar in four columns. Each bind lists the second tabs of the currently checked
 * first-level tab as text cells with click listeners, and shows them with no title.
 */
package com.jd.lib.babel.view.holder;

import android.view.View;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.ProductTabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级导航（ttt_wuxian_second_tab 等）：选中一级标签下的二级标签，点击选中该二级标签
 */
public class SecondTabHolder extends PlainFloorHolder {

    public SecondTabHolder(String style) {
        super(style, R.layout.babel_second_tab, 4, "Babel_SecondTab");
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        List<PlainFloorView.Item> items = new ArrayList<>();
        // The first-level tab is picked by p_checkedTabPosition. If there is no tab list or the
        // index is past its end, tab is null and the bar is empty.
        ProductTabEntity tab = floor.tabList != null && floor.p_checkedTabPosition < floor.tabList.size()
                ? floor.tabList.get(floor.p_checkedTabPosition) : null;
        if (tab != null && tab.secondTabList != null) {
            for (int i = 0; i < tab.secondTabList.size(); i++) {
                ProductTabEntity second = tab.secondTabList.get(i);
                // The checked second tab is marked with brackets. For example, with
                // p_checkedSecondTabPosition 1, the second name shows as "【name】".
                String name = i == floor.p_checkedSecondTabPosition ? "【" + second.name + "】" : second.name;
                PlainFloorView.Item item = new PlainFloorView.Item(null, name, null);
                // The listener keeps this view to read its top and event id, and i is the index it
                // stores when the tab is chosen.
                item.click = new SecondTabClickListener((PlainFloorView) view, floor, second, i);
                items.add(item);
            }
        }
        ((PlainFloorView) view).show(floor, null, items);
    }
}
