/*
 * Pull-to-refresh wrapper that supplies a ParentRecyclerView as its refreshable view through
 * createRefreshableView.
 */
package com.jd.lib.babel.view.view.nesting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jd.lib.babel.model.verticalpulltorefresh.SimpleVerticalPullToRefreshBase;

/**
 * 可下拉刷新的楼层列表
 */
public class PullToRefreshParentRecyclerView extends SimpleVerticalPullToRefreshBase<ParentRecyclerView> {

    public PullToRefreshParentRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshParentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ParentRecyclerView createRefreshableView(Context context) {
        ParentRecyclerView list = new ParentRecyclerView(context);
        // Over-scroll effects and the vertical scroll bar are turned off on the inner list.
        list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        list.setVerticalScrollBarEnabled(false);
        return list;
    }
}
