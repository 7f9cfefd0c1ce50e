/*
 * Immutable tracking parameters built through ExpoRequestBuilder. create sets the event id and
 * parameter, the optional setters add page ids and extra params, and build copies the builder's
 * fields into final fields.
 */
package com.jd.lib.babel.model.track;

import java.util.Map;

/**
 * 点击/曝光埋点参数
 */
public class TrackParams {
    public final String eventId;
    public final String eventParam;
    public final String activityId;
    public final String pageId;
    public final Map<String, String> extParams;

    /**
     * Package-private, so only code in this package, such as build, can construct it.
     */
    TrackParams(ExpoRequestBuilder builder) {
        eventId = builder.eventId;
        eventParam = builder.eventParam;
        activityId = builder.activityId;
        pageId = builder.pageId;
        // The map is stored by reference, so later changes to it show through the built params.
        extParams = builder.extParams;
    }

    public static class ExpoRequestBuilder {
        String eventId;
        String eventParam;
        String activityId;
        String pageId;
        Map<String, String> extParams;

        public static ExpoRequestBuilder create(String eventId, String eventParam) {
            ExpoRequestBuilder builder = new ExpoRequestBuilder();
            builder.eventId = eventId;
            builder.eventParam = eventParam;
            return builder;
        }

        public ExpoRequestBuilder setPageInfo(String activityId, String pageId) {
            this.activityId = activityId;
            this.pageId = pageId;
            return this;
        }

        public ExpoRequestBuilder setExtParams(Map<String, String> extParams) {
            this.extParams = extParams;
            return this;
        }

        /**
         * Any field that was never set stays null in the result.
         */
        public TrackParams build() {
            return new TrackParams(this);
        }
    }
}
