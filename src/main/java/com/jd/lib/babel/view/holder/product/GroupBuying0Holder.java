/*
 * Configures the group buying big image layout with a null style, a count of 1 and its name
 * string.
 */
package com.jd.lib.babel.view.holder.product;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 拼团 group_buying_0：无专用view，朴素商品卡片（大图）
 */
public final class GroupBuying0Holder extends PlainFloorHolder {

    public GroupBuying0Holder() {
        super(null, R.layout.babel_group_buying_big_image, 1, "Babel_CommonDetails");
    }
}
