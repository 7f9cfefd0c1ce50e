/*
 * Feeds second-level tab floor. newView makes a PlainTabStrip in second-level mode, which marks
 * the tab at p_checkedSecondTabPosition, and bind hands the floor to the strip.
 */
package com.jd.lib.babel.view.holder.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;

/**
 * feeds嵌套二级标签 ttt_feeds_second_tab：无专用view，朴素标签条（按secondTabId选列表）
 */
public final class FeedsSecondTabHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new PlainTabStrip(context, true);
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        ((PlainTabStrip) view).bindFloor(floor);
    }
}
