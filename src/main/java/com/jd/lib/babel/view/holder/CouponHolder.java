/*
 * Coupon floors, where the last character of the key sets how many coupons share a row and which
 * layout is used.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.R;

/**
 * 券楼层（coupon_yijianlingqu_1/2/3、coupon_new_1/2/3）：key末位是一行的券数
 */
public class CouponHolder extends PlainFloorHolder {

    public CouponHolder() {
        this("Babel_Coupon");
    }

    protected CouponHolder(String clickEventId) {
        super(null, R.layout.babel_coupon_one, 1, clickEventId);
    }

    @Override
    public View createView(Context context, ViewGroup parent, String key) {
        // Example: a key ending in "3" gives 3 and the three-coupon layout, a key ending in "2"
        // gives 2. Any other ending, or a null key, gives 1 with layoutId.
        int count = key != null && key.endsWith("3") ? 3 : key != null && key.endsWith("2") ? 2 : 1;
        int layout = count == 3 ? R.layout.babel_coupon_three : count == 2 ? R.layout.babel_coupon_two : layoutId;
        // The click event id passes through, so FinanceCouponHolder reuses this layout choice with
        // its own event id.
        return new PlainFloorView(context, layout, count, clickEventId);
    }
}
