/*
 * Creates a BabelAdFloorView and binds it to the child entity that the base holder finds for the
 * row position, but only when that child is itself a FloorEntity.
 */
package com.jd.lib.babel.view.holder.compose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.floor.BabelAdFloorView;

/**
 * 组合楼层广告 ttt_compose_ad：BabelAdFloorView，绑定组合楼层里的广告子楼层
 */
public final class ComposeAdHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new BabelAdFloorView(context);
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        // The child is found by the overridable getEntity, so subclasses that override it change
        // what this binds.
        BabelExtendEntity child = getEntity(floor, position);
        // A child that is not a FloorEntity, null included, leaves the view untouched by this
        // call.
        if (child instanceof FloorEntity) {
            ((BabelAdFloorView) view).bindFloor((FloorEntity) child);
        }
    }
}
