/*
 * Adapts ItemInfo to HoldonInfo so subclasses written against the older show/hide hooks keep
 * working.
 */
package com.jd.lib.babel.common.utils.FloatHoldonTop;

/**
 * 早期的吸顶接口：只看开启、关闭两个目标
 */
public final class FloatHoldonTopManager {

    private FloatHoldonTopManager() {
    }

    public static final class HoldonInfo {
        public Object showTarget;
        public Object hideTarget;
    }

    /**
     * position becomes showTarget and nextPosition becomes hideTarget; the child fields are not
     * carried over.
     */
    static HoldonInfo toHoldonInfo(FloatHoldonTopHelper.ItemInfo info) {
        HoldonInfo holdonInfo = new HoldonInfo();
        holdonInfo.showTarget = info.position;
        holdonInfo.hideTarget = info.nextPosition;
        return holdonInfo;
    }
}
