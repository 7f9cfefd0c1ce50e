/*
 * Stand-in for the host's analytics: every event is kept in memory (EVENTS, in order) and logged,
 * so a run can read what was sent.
 */
package com.jingdong.jdsdk.mta;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each send method builds one Event and passes it to record, which appends it to the synchronized
 * EVENTS list and logs it; the Context argument is ignored, and onClick fixes eventFunc to
 * "onClick" with empty next and pageId fields.
 */
public class JDMtaUtils {

    public static final class Event {
        public final String eventId;
        public final String eventParam;
        public final String eventFunc;
        public final String page;
        public final String pageParam;
        public final String nextClass;
        public final String nextParam;
        public final String pageId;
        public final Map<String, String> ext;

        Event(String eventId, String eventParam, String eventFunc, String page, String pageParam,
              String nextClass, String nextParam, String pageId, Map<String, String> ext) {
            this.eventId = eventId;
            this.eventParam = eventParam;
            this.eventFunc = eventFunc;
            this.page = page;
            this.pageParam = pageParam;
            this.nextClass = nextClass;
            this.nextParam = nextParam;
            this.pageId = pageId;
            this.ext = ext;
        }

        @Override
        public String toString() {
            return eventId + " param=" + eventParam + " func=" + eventFunc + " page=" + page + " pageParam=" + pageParam
                    + " next=" + nextClass + " nextParam=" + nextParam + " pageId=" + pageId + " ext=" + ext;
        }
    }

    public static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<Event>());

    private static void record(Event event) {
        EVENTS.add(event);
        Log.i("JDMta", event.toString());
    }

    // 点击事件：页面（活动 id）、事件参数、页面 id
    public static void onClick(Context context, String eventId, String page, String eventParam, String pageParam) {
        record(new Event(eventId, eventParam, "onClick", page, pageParam, "", "", "", null));
    }

    public static void sendCommonData(Context context, String eventId, String eventParam, String eventFunc,
                                      String page, String pageParam, String nextClass, String nextParam) {
        record(new Event(eventId, eventParam, eventFunc, page, pageParam, nextClass, nextParam, "", null));
    }

    public static void sendCommonDataWithExt(Context context, String eventId, String eventParam, String eventFunc,
                                             String page, String pageParam, String nextClass, String nextParam,
                                             String pageId, HashMap<String, String> ext) {
        record(new Event(eventId, eventParam, eventFunc, page, pageParam, nextClass, nextParam, pageId, ext));
    }
}
