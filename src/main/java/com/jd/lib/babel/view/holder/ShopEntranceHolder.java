/*
 * Shop entrance floor as a one-column plain grid, so each shop takes a full-width row.
 */
package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 店铺入口（shop_entrance_0）：一行一个店铺
 */
public class ShopEntranceHolder extends PlainFloorHolder {

    public ShopEntranceHolder(String style) {
        super(style, R.layout.babel_shop_entrance, 1, "Babel_ShopEntrance");
    }
}
