/*
 * Configures the group buying list layout with a null style, a count of 1 and its name string.
 */
package com.jd.lib.babel.view.holder.product;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 拼团 group_buying_1：无专用view，朴素商品卡片（列表）
 */
public final class GroupBuying1Holder extends PlainFloorHolder {

    public GroupBuying1Holder() {
        super(null, R.layout.babel_group_buying_list, 1, "Babel_CommonDetails");
    }
}
