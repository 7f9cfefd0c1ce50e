package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.adapter.FloorHolder;

/**
 * 自定义素材 custom_material_0：无专用view，朴素楼层（楼层图片与跳转）
 */
public final class CustomMaterialHolder extends FloorHolder {

    public CustomMaterialHolder(String style) {
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new PlainFloorView(context, R.layout.babel_plain_floor, "Babel_CommonDetails");
    }
}
