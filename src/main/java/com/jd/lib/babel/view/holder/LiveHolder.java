package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 直播楼层（live_0/1/2）：每行一个直播
 */
public class LiveHolder extends PlainFloorHolder {

    public LiveHolder(String style) {
        super(style, "live_2".equals(style) ? R.layout.babel_live_view_small
                : "live_1".equals(style) ? R.layout.babel_live_view_low : R.layout.babel_live_view_high,
                1, "Babel_Live");
    }
}
