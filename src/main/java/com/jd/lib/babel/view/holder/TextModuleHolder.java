/*
 * Text floor in one column: it adds no logic of its own, so the inherited binding shows the
 * configured text and the floor's other items.
 */
package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 文本楼层（textModule_0）：标题下是配置的文本，再是楼层本身的各项（PlainFloorView.addFloorItems）
 */
public class TextModuleHolder extends PlainFloorHolder {

    public TextModuleHolder() {
        super(null, R.layout.babel_text_floor, 1, "Babel_Text");
    }
}
