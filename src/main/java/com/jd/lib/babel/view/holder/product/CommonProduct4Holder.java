package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.adapter.FloorHolder;

/**
 * 普通商品 shangpin_putong_4：无专用view，朴素商品卡片
 */
public final class CommonProduct4Holder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new PlainFloorView(context, R.layout.babel_shangpin_putong_4, "Babel_CommonDetails");
    }
}
