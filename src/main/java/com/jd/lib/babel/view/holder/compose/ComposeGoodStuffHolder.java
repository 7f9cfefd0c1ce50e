package com.jd.lib.babel.view.holder.compose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.holder.product.PlainFloorView;

/**
 * 组合楼层特色栏 ttt_compose_goodStuff：无专用view，朴素图片卡片
 */
public final class ComposeGoodStuffHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new PlainFloorView(context, R.layout.babel_plain_floor, "Babel_Multiple");
    }
}
