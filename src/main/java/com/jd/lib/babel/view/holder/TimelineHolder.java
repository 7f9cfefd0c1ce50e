/*
 * Timeline floor in one column; each point becomes one text cell with its time range and texts.
 */
package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 时间线（timeline）：各节点的时间和文案
 */
public class TimelineHolder extends PlainFloorHolder {

    public TimelineHolder() {
        super(null, R.layout.babel_time_line_item, 1, "Babel_Timeline");
    }
}
