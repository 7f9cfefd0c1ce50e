/*
 * Tabbed coupon list drawn by the generic floor view in two columns with Babel_Coupon clicks.
 */
package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 标签式券列表（coupon_new_0_2_1）
 */
public class CouponNewTabHolder extends PlainFloorHolder {

    public CouponNewTabHolder() {
        super(null, R.layout.babel_coupon_new_tab, 2, "Babel_Coupon");
    }
}
