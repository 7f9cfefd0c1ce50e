/*
 * Feeds floor. newView builds a SideslipTabView that is given the list parent, and every bind
 * hands the whole floor to that view.
 */
package com.jd.lib.babel.view.holder.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;

/**
 * feeds楼层 feeds：一级标签条 + 选中标签的嵌套信息流列表（侧滑楼层）
 */
public final class FeedsTabHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new SideslipTabView(context, parent);
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        ((SideslipTabView) view).bindFloor(floor);
    }
}
