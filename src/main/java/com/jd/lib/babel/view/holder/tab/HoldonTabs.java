/*
 * Helper for sticky tab floors. wrap puts the tab view inside a full-width FrameLayout list item,
 * keeps the tab in the item's tag and attaches the sticky overlay to the list. tab reads the tab
 * back from the tag so holders can bind it.
 */
package com.jd.lib.babel.view.holder.tab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.FloatHoldonTop.FloatHoldonTopView;

/**
 * 可吸顶的标签楼层：标签view外包一层条目view（吸顶时标签移进浮层，原位置保留高度），浮层挂到列表上
 */
final class HoldonTabs {

    private HoldonTabs() {
    }

    static View wrap(ViewGroup parent, View tab, FloatHoldonTopView holdon) {
        FrameLayout item = new FrameLayout(tab.getContext());
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        item.addView(tab);
        // The tag lets bind find the tab even after it has been moved out of the item.
        item.setTag(R.id.babel_tag_floor_content, tab);
        // The overlay is attached only when the parent is a RecyclerView; any other parent gets
        // the wrapper without sticky behaviour.
        if (parent instanceof RecyclerView) {
            holdon.attach((RecyclerView) parent, tab);
        }
        return item;
    }

    /** 条目view里的标签view（吸顶时它在浮层里） */
    static View tab(View item) {
        return (View) item.getTag(R.id.babel_tag_floor_content);
    }
}
