/*
 * Row holder for ViewKit floors that hands both view creation and binding to ViewKitFloors.
 */
package com.jd.lib.babel.view.holder.viewkit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;

/**
 * ViewKit楼层 viewkit：由ViewKit按楼层DSL画出
 */
public class ViewKitHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return ViewKitFloors.newView(context);
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        // Position is passed through unchanged; ViewKitFloors turns it into an item index inside
        // the floor's model.
        ViewKitFloors.bind(view, floor, position);
    }
}
