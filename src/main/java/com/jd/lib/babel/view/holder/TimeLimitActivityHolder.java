/*
 * Time-limited activity floor in one column, so each picture ad takes its own full-width row.
 */
package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 限时活动（time_limit_activity、_0）：每行一张图片广告
 */
public class TimeLimitActivityHolder extends PlainFloorHolder {

    public TimeLimitActivityHolder() {
        super(null, R.layout.babel_special_time_view, 1, "Babel_TimeLimit");
    }
}
