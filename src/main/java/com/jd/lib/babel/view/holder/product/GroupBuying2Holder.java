/*
 * Configures the shared plain floor layout with a null style, a count of 2 and its name string.
 */
package com.jd.lib.babel.view.holder.product;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 拼团 group_buying_2：无专用view，朴素商品卡片
 */
public final class GroupBuying2Holder extends PlainFloorHolder {

    public GroupBuying2Holder() {
        super(null, R.layout.babel_plain_floor, 2, "Babel_CommonDetails");
    }
}
