/*
 * Forwards a click on the tip text to FloorTipView.scrollToFloor, which hides the tip and asks for
 * the scroll.
 */
package com.jd.lib.babel.view.view.tip;

import android.view.View;

/**
 * 点击楼层提示
 */
final class FloorTipClickListener implements View.OnClickListener {

    final FloorTipView tipView;

    FloorTipClickListener(FloorTipView tipView) {
        this.tipView = tipView;
    }

    @Override
    public void onClick(View v) {
        tipView.scrollToFloor();
    }
}
