package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.BabelShopThreeCouponView;

/**
 * 三店铺领券（shopping_guide_3）：整个楼层绑定
 */
public class ShoppingGuide3Holder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new BabelShopThreeCouponView(context);
    }
}
