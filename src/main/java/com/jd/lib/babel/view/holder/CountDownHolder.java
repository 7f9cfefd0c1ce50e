package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 倒计时楼层（countDown、countDown_4/5）
 */
public class CountDownHolder extends PlainFloorHolder {

    public CountDownHolder(String style) {
        super(style, R.layout.babel_count_down, 1, "Babel_CountDown");
    }
}
