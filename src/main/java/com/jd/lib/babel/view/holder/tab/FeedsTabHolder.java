package com.jd.lib.babel.view.holder.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;

/**
 * feeds楼层标签 feeds：无专用view，朴素标签条（一级标签）
 */
public final class FeedsTabHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new PlainTabStrip(context, false);
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        ((PlainTabStrip) view).bindFloor(floor);
    }
}
