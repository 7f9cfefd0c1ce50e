/*
 * Carries one click event's activity, page and event ids for the MaidianData contract. The three
 * ids are fixed by the constructor, while srv stays null until it is set through setSrv or the
 * public field.
 */
package com.jd.lib.babel.model.entity;

import com.jd.lib.babel.mvp.contract.MaidianData;

public class BabelClickMaidianData implements MaidianData {
    public String srv;
    /**
     * 活动ID
     */
    private String activityId;
    /**
     * 页面Code
     */
    private String pageId;
    /**
     * 点击的楼层或组件ID
     */
    private String eventId;

    public BabelClickMaidianData(String activityId, String pageId, String eventId) {
        this.activityId = activityId;
        this.pageId = pageId;
        this.eventId = eventId;
    }

    @Override
    public String getSrv() {
        return srv;
    }

    @Override
    public String getActivityId() {
        return activityId;
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public String getEventId() {
        return eventId;
    }

    @Override
    public void setSrv(String srv) {
        this.srv = srv;
    }
}
