/*
 * Wheel lottery floor drawn by the generic floor view in three columns with Babel_LotteryWheel
 * clicks.
 */
package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 大转盘抽奖楼层（choujiang_wheel）
 */
public class LotteryWheelHolder extends PlainFloorHolder {

    public LotteryWheelHolder() {
        super(null, R.layout.babel_lottery_wheel, 3, "Babel_LotteryWheel");
    }
}
