/*
 * TabPresenter calls setTabWidth and then checkTab with an in-range index, and only when it holds
 * tabs.
 */
package com.jd.lib.babel.mvp.contract;

import com.jd.lib.babel.base.contract.StatisticsItem;

/**
 * tab栏界面
 */
public interface TabUI {

    void setTabWidth(int width);

    /**
     * @param id            选中tab的标识
     * @param lastCheckedId 要选中的tab下标
     */
    void checkTab(String id, int lastCheckedId);

    void sendStatistics(StatisticsItem item);
}
