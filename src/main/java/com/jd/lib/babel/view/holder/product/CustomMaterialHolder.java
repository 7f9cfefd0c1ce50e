/*
 * Configures the shared plain floor layout with the given style, a count of 1 and its name string.
 */
package com.jd.lib.babel.view.holder.product;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 自定义素材 custom_material_0：无专用view，朴素楼层（楼层图片与跳转）
 */
public final class CustomMaterialHolder extends PlainFloorHolder {

    public CustomMaterialHolder(String style) {
        super(style, R.layout.babel_plain_floor, 1, "Babel_CommonDetails");
    }
}
