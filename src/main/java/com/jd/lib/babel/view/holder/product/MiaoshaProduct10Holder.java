package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.adapter.FloorHolder;

/**
 * 秒杀 shangpin_miaosha_10（一行两个）：无专用view，朴素商品卡片
 */
public final class MiaoshaProduct10Holder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new PlainFloorView(context, R.layout.babel_shangping_miaosha_two, "Babel_CommonDetails");
    }
}
