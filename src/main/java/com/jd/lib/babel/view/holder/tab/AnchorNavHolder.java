package com.jd.lib.babel.view.holder.tab;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 电梯楼层 anchor_nav：无专用view，朴素楼层（楼层图片与跳转）
 */
public final class AnchorNavHolder extends PlainFloorHolder {

    public AnchorNavHolder() {
        super(null, R.layout.babel_anchor_tab, 1, "Babel_CommonTab");
    }
}
