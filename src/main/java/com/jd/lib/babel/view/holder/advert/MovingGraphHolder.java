/*
 * Configures the plain floor base with the moving graph layout, a null style, a count of 1 and its
 * name string.
 */
package com.jd.lib.babel.view.holder.advert;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 动图楼层（moving_graph）
 */
public class MovingGraphHolder extends PlainFloorHolder {

    public MovingGraphHolder() {
        super(null, R.layout.babel_moving_graph, 1, "Babel_MovingGraph");
    }
}
