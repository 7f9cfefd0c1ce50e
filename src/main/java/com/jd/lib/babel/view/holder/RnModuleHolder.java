package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * RN模块楼层（rnModule）
 */
public class RnModuleHolder extends PlainFloorHolder {

    public RnModuleHolder() {
        super(null, R.layout.babel_rn_module, 1, "Babel_RnModule");
    }
}
