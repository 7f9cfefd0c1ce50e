/*
 * An RN module floor: each recycled FrameLayout is refilled with the module view that the floor
 * engine's RN manager returns for the floor's module name and data. Without an engine or manager,
 * the container stays empty.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.floor.RNFloorEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jingdong.common.babelrn.BabelRNManager;

/**
 * RN模块楼层（rnModule）：容器里放控制器持有的RN管理器为该楼层模块给出的view；没有RN管理器时为空
 */
public class RnModuleHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        FrameLayout container = new FrameLayout(context);
        // Full width and content height, so the module view decides how tall the floor is.
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        FrameLayout container = (FrameLayout) view;
        // The container is recycled across floors, so the previous module view is removed before
        // anything is added.
        container.removeAllViews();
        BabelRNManager rnManager = floor.babelEngine != null ? floor.babelEngine.getRnManager() : null;
        if (rnManager != null) {
            // The floor is cast to RNFloorEntity to read the module name and data; only this type
            // is expected here.
            RNFloorEntity rnFloor = (RNFloorEntity) floor;
            container.addView(rnManager.getModuleView(view.getContext(), rnFloor.moduleName, rnFloor.data));
        }
    }
}
