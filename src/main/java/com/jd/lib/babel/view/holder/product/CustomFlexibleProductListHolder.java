package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.adapter.FloorHolder;

/**
 * 灵动商品列表 custom_product_flexible_3/4：freely渲染缺失，朴素商品卡片
 */
public final class CustomFlexibleProductListHolder extends FloorHolder {

    public CustomFlexibleProductListHolder(String style) {
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new PlainFloorView(context, R.layout.babel_plain_floor, "Babel_CommonDetails");
    }
}
