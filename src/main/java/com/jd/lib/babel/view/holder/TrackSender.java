/*
 * Sends click tracking from TrackParams to the host's analytics, using the activity id as the page
 * and the pageId as the page parameter.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;

import com.jd.lib.babel.model.track.TrackParams;
import com.jingdong.jdsdk.mta.JDMtaUtils;

import java.util.HashMap;

/**
 * 把点击埋点参数交给宿主的埋点
 */
public final class TrackSender {

    private TrackSender() {
    }

    /**
     * 页面为活动ID，页面参数为pageId，扩展参数原样带上；没有事件ID时不发
     */
    public static void sendClick(Context context, TrackParams track) {
        // Without params or an event id nothing is sent.
        if (track == null || track.eventId == null) {
            return;
        }
        // The extra parameters are copied into a HashMap when present; null stays null.
        HashMap<String, String> ext = track.extParams == null ? null : new HashMap<>(track.extParams);
        // A null eventParam is sent as an empty string; the remaining slots are filled with empty
        // strings.
        JDMtaUtils.sendCommonDataWithExt(context, track.eventId, track.eventParam == null ? "" : track.eventParam,
                "onClick", track.activityId, track.pageId, "", "", "", ext);
    }
}
