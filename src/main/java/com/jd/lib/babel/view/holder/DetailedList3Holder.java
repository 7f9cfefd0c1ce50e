/*
 * Detailed-list rows drawn by the generic floor view in two columns with Babel_DetailList clicks.
 */
package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 清单楼层（detailed_list_3）：每行两张图
 */
public class DetailedList3Holder extends PlainFloorHolder {

    public DetailedList3Holder() {
        super(null, R.layout.babel_detail_list_vertical_two, 2, "Babel_DetailList");
    }
}
