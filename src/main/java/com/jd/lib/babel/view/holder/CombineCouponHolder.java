/*
 * Combined-coupon floor drawn by the generic floor view with three columns and Babel_CombineCoupon
 * clicks.
 */
package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 组合券楼层（combine_coupon_0）
 */
public class CombineCouponHolder extends PlainFloorHolder {

    public CombineCouponHolder() {
        super(null, R.layout.babel_combine_coupon, 3, "Babel_CombineCoupon");
    }
}
