package com.jd.lib.babel.view.holder.product;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 灵动商品 custom_product_flexible_1/2：freely渲染缺失，朴素商品卡片
 */
public final class CustomFlexibleProductHolder extends PlainFloorHolder {

    public CustomFlexibleProductHolder(String style) {
        super(style, R.layout.babel_plain_floor, 1, "Babel_CommonDetails");
    }
}
