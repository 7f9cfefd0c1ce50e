package com.jd.lib.babel.view.holder.viewkit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;

/**
 * 多Tab嵌套ViewKit viewkit_multiTab（多tab模型的首项）：由ViewKit按楼层DSL画出
 */
public final class ViewKitMultiTabHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return ViewKitFloors.newView(context);
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        ViewKitFloors.bind(view, floor, position);
    }
}
