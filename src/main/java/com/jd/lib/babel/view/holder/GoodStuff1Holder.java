/*
 * Good-stuff floor drawn by the generic floor view, two images per row, with Babel_GoodStuff
 * clicks.
 */
package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 好物楼层（goodStuff_1）：每行两张图
 */
public class GoodStuff1Holder extends PlainFloorHolder {

    public GoodStuff1Holder() {
        super(null, R.layout.babel_good_stuff, 2, "Babel_GoodStuff");
    }
}
