/*
 * Supplies the header view for a pull-to-refresh container. A header that implements Header
 * receives pull progress, refreshing and reset callbacks from the container.
 */
package com.jd.lib.babel.model.verticalpulltorefresh;

import android.content.Context;
import android.view.View;

/**
 * 下拉刷新头部的工厂
 */
public interface PullHeaderFactory {

    /**
     * 下拉头部随下拉状态变化
     */
    interface Header {
        /**
         * @param distance  已下拉的距离
         * @param threshold 触发刷新的距离
         */
        void onPull(int distance, int threshold);

        void onRefreshing();

        void onReset();
    }

    /**
     * 创建头部视图；实现 Header 的视图会收到下拉状态
     */
    View createHeader(Context context, SimpleVerticalPullToRefreshBase.PullMode mode);
}
