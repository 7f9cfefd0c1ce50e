/*
 * Read-only fields of one analytics report: event id, srv, activity id and page id.
 */
package com.jd.lib.babel.base.contract;

/**
 * 一次埋点上报的内容
 */
public interface StatisticsItem {

    String getEventId();

    String getSrv();

    String getActivityId();

    String getPageId();
}
