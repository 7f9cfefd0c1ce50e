package com.jd.lib.babel.view.holder.nest;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.holder.product.PlainFloorView;

/**
 * feeds嵌套特色栏 ttt_nest_feeds_goodStuff_1：无专用view，朴素图片卡片
 */
public final class NestGoodStuffHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new PlainFloorView(context, R.layout.babel_plain_floor, "Babel_Multiple");
    }
}
