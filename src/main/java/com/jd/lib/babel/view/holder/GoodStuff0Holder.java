/*
 * Good-stuff floor drawn by the generic floor view, one image per row, with Babel_GoodStuff
 * clicks.
 */
package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 好物楼层（goodStuff_0）：每行一张图
 */
public class GoodStuff0Holder extends PlainFloorHolder {

    public GoodStuff0Holder() {
        super(null, R.layout.babel_good_stuff, 1, "Babel_GoodStuff");
    }
}
