package com.jd.lib.babel.view.holder.product;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 灵动商品列表 custom_product_flexible_3/4：freely渲染缺失，朴素商品卡片
 */
public final class CustomFlexibleProductListHolder extends PlainFloorHolder {

    public CustomFlexibleProductListHolder(String style) {
        super(style, R.layout.babel_plain_floor, 2, "Babel_CommonDetails");
    }
}
