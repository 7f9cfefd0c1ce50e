package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 文本楼层（textModule_0）
 */
public class TextModuleHolder extends PlainFloorHolder {

    public TextModuleHolder() {
        super(null, R.layout.babel_text_floor, 1, "Babel_Text");
    }
}
