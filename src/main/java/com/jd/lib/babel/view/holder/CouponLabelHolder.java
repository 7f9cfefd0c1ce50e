/*
 * Creates a BabelCouponPicView for each row of the coupon-on-image floor.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.floor.BabelCouponPicView;

/**
 * 图上券楼层（coupon_new_0-0、free_coupon_0_3/0_6）：券按坐标放在楼层图上
 */
public class CouponLabelHolder extends FloorHolder {

    /**
     * Uses FloorHolder's no-argument constructor, so no style is given.
     */
    public CouponLabelHolder() {
    }

    public CouponLabelHolder(String style) {
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new BabelCouponPicView(context);
    }
}
