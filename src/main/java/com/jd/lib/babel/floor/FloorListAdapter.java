/*
 * Adapter for the whole floor list that, before each rebuild, points every floor that has no
 * engine at the owning controller.
 */
package com.jd.lib.babel.floor;

import android.content.Context;
import android.view.View;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.adapter.FloorAdapter;

import java.util.List;

/**
 * 整页楼层列表的adapter：楼层都挂到控制器上（页面自己拼的楼层如异常楼层也能取到曝光、注册表和ViewKit）
 */
final class FloorListAdapter extends FloorAdapter {
    final FloorController controller;

    FloorListAdapter(FloorController controller, Context context, FloorRegistry registry, View headerView, List<FloorEntity> floors) {
        super(context, registry, headerView, floors);
        this.controller = controller;
        // Called again now that the controller is set, because any rebuild made during the super
        // constructor saw a null controller and skipped attaching.
        rebuildData();
    }

    @Override
    public void rebuildData() {
        if (controller != null) {
            for (FloorEntity floor : floors) {
                // Floors that already have an engine keep it.
                if (floor.babelEngine == null) {
                    floor.babelEngine = controller;
                }
            }
        }
        super.rebuildData();
    }
}
