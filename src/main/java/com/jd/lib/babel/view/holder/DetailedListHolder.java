/*
 * Detailed-list rows drawn by the generic floor view in one column, with the layout chosen by
 * style.
 */
package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 清单楼层（detailed_list_0/1/2）：每行一张图片广告
 */
public class DetailedListHolder extends PlainFloorHolder {

    public DetailedListHolder(String style) {
        // "detailed_list_2" and "detailed_list_1" get their own layouts; any other style, null
        // included, gets the zero layout.
        super(style, "detailed_list_2".equals(style) ? R.layout.babel_detail_list_two
                : "detailed_list_1".equals(style) ? R.layout.babel_detail_list_one : R.layout.babel_detail_list_zero,
                1, "Babel_DetailList");
    }
}
