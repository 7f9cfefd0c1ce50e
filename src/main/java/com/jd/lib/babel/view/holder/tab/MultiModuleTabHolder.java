package com.jd.lib.babel.view.holder.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;

/**
 * 多模块标签 multiModuleTab（每个楼层一种view类型）：无专用view，朴素标签条
 */
public final class MultiModuleTabHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new PlainTabStrip(context, false);
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        ((PlainTabStrip) view).bindFloor(floor);
    }
}
