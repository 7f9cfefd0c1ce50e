package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.adapter.FloorHolder;

/**
 * 拼团 group_buying_1：无专用view，朴素商品卡片（列表）
 */
public final class GroupBuying1Holder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new PlainFloorView(context, R.layout.babel_group_buying_list, "Babel_CommonDetails");
    }
}
