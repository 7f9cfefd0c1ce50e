package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.adapter.FloorHolder;

/**
 * 搭配购 outfit_buy_1：无专用view，朴素楼层（列表）
 */
public final class OutfitBuy1Holder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new PlainFloorView(context, R.layout.babel_shangpin_outfit_list, "Babel_CommonDetails");
    }
}
