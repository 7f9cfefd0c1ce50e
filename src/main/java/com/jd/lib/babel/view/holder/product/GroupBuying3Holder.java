/*
 * Supplies a new ProductGroupBuyingThreeView whenever the base holder needs a view; no style is
 * passed, and binding is inherited from FloorHolder unchanged.
 */
package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.floor.ProductGroupBuyingThreeView;

/**
 * 拼团 group_buying_3（一行三个）：ProductGroupBuyingThreeView
 */
public final class GroupBuying3Holder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new ProductGroupBuyingThreeView(context);
    }
}
