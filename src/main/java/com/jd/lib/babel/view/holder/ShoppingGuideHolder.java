/*
 * Shop floor for several styles: the holder's style goes to each new BabelShopView, one shop per
 * list item, and binding is inherited from FloorHolder.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.floor.BabelShopView;

/**
 * 店铺楼层（shopping_guide_0/1/2/4）：每行一个店铺，样式在构造时给view
 */
public class ShoppingGuideHolder extends FloorHolder {

    public ShoppingGuideHolder(String style) {
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        // style is the field the FloorHolder base keeps from the constructor, so every view from
        // this holder gets the same style.
        return new BabelShopView(context, style);
    }
}
