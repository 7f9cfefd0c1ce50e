/*
 * Extends StatisticsItem with a single setter for its srv value.
 */
package com.jd.lib.babel.mvp.contract;

import com.jd.lib.babel.base.contract.StatisticsItem;

/**
 * 点击埋点数据：srv在点击时才填入
 */
public interface MaidianData extends StatisticsItem {

    void setSrv(String srv);
}
