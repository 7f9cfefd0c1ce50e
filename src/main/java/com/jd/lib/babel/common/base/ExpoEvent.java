/*
 * Event object for page-level notifications such as exposure, scroll and tab switch. The base
 * event holds type and message, and each constructor fills only the extras its event needs. Fields
 * the chosen constructor does not set stay null or 0, so readers must know which constructor built
 * the event.
 */
package com.jd.lib.babel.common.base;

import com.jingdong.cleanmvp.common.BaseEvent;

/**
 * 页面内事件：message 为页面/楼层标识，type 为事件名；曝光、滚动、切 tab 等携带的数据
 */
public class ExpoEvent extends BaseEvent {

    private Object data;
    private String eventId;
    private int index;
    private int position;
    private int offset;

    public ExpoEvent(String type, String message) {
        super(type, message);
    }

    public ExpoEvent(String type, String message, Object data) {
        super(type, message);
        this.data = data;
    }

    /**
     * 曝光：data 为 expoSrv，eventId 为上报事件名
     */
    public ExpoEvent(String type, String message, String srv, String eventId) {
        // Goes through the Object constructor, so getData() returns the srv string.
        this(type, message, srv);
        this.eventId = eventId;
    }

    public ExpoEvent(String type, String message, int position) {
        super(type, message);
        this.position = position;
    }

    public ExpoEvent(String type, String message, Object data, int index, int position) {
        this(type, message, data);
        this.index = index;
        this.position = position;
    }

    public Object getData() {
        return data;
    }

    public String getEventId() {
        return eventId;
    }

    public int getIndex() {
        return index;
    }

    public int getPosition() {
        return position;
    }

    public int getOffset() {
        return offset;
    }
}
