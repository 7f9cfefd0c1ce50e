/*
 * Process-wide static registry: trackers register themselves when constructed, and pauseAll and
 * release walk the list. The page-shown flag gates every tracker's check. State persists until
 * release, which stops each tracker and resets the flag.
 */
package com.jd.lib.babel.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面可见状态与各曝光跟踪器的登记处：页面不可见时不记录曝光
 */
public final class ExposureManager {

    /**
     * Holds strong references to each tracker, and through it to its list, until release clears
     * them.
     */
    private static final List<ExposureTracker> TRACKERS = new ArrayList<>();
    private static boolean pageShown = true;

    private ExposureManager() {
    }

    static void register(ExposureTracker tracker) {
        TRACKERS.add(tracker);
    }

    static List<ExposureTracker> trackers() {
        return TRACKERS;
    }

    static boolean isPageShown() {
        return pageShown;
    }

    /**
     * Only sets the flag; no check runs until the next scroll stop, resume or reset.
     */
    public static void onShow() {
        pageShown = true;
    }

    public static void onHide() {
        pageShown = false;
    }

    /**
     * 页面销毁：停止并丢弃所有跟踪器
     */
    public static void release() {
        for (ExposureTracker tracker : TRACKERS) {
            tracker.stop();
        }
        TRACKERS.clear();
        pageShown = true;
    }
}
