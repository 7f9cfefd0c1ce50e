/*
 * Horizontally scrolling shop floor: the holder creates a BabelShopHorizontalView and binds the
 * whole floor through the inherited FloorHolder binding.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.floor.BabelShopHorizontalView;

/**
 * 横滑店铺（shopping_guide_6）：整个楼层绑定
 */
public class ShoppingGuide6Holder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new BabelShopHorizontalView(context);
    }
}
