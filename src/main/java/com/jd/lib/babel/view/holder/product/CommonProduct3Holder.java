/*
 * Supplies a new BabelGeneralProduct3Col whenever the base holder needs a view; no style is
 * passed, and binding is inherited from FloorHolder unchanged.
 */
package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.BabelGeneralProduct3Col;

/**
 * 普通商品 shangpin_putong_3（一行三个）：BabelGeneralProduct3Col
 */
public final class CommonProduct3Holder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new BabelGeneralProduct3Col(context);
    }
}
