/*
 * Uses CouponHolder's key-based layout choice, with Babel_FinanceCoupon clicks.
 */
package com.jd.lib.babel.view.holder;

/**
 * 金融券楼层（finance_coupon_1/2/3）：与券楼层同样按key末位排列
 */
public class FinanceCouponHolder extends CouponHolder {

    public FinanceCouponHolder() {
        super("Babel_FinanceCoupon");
    }
}
