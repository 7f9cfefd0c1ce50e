/*
 * One holder serves two keys. createView builds a SideslipTabView for multiModuleSideslipTab and
 * goes through FloorHolder for other keys. bind chooses its path by the view's type and starts the
 * shared loader only for the plain strip.
 */
package com.jd.lib.babel.view.holder.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.floor.tab.SideslipTabHandler;

/**
 * 多模块标签 multiModuleTab（每个楼层一种view类型）：无专用view，朴素标签条，其下是选中标签的子楼层行；
 * 侧滑标签 multiModuleSideslipTab：标签条 + 选中标签的子楼层列表
 */
public final class MultiModuleTabHolder extends FloorHolder {

    /** 多模块标签选中标签的子楼层同侧滑标签一样从服务端加载，放入标签组后楼层按组展开行；页面底部不归它管 */
    private final SideslipTabHandler loader = new SideslipTabHandler(false);

    @Override
    public View createView(Context context, ViewGroup parent, String key) {
        // Any other key, null included, goes to FloorHolder's createView.
        return "multiModuleSideslipTab".equals(key) ? new SideslipTabView(context, parent) : super.createView(context, parent, key);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new PlainTabStrip(context, false);
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        if (view instanceof SideslipTabView) {
            ((SideslipTabView) view).bindFloor(floor);
        } else {
            ((PlainTabStrip) view).bindFloor(floor);
            // The strip is bound first, then loader.start runs for this floor; a single loader
            // instance serves every floor this holder binds.
            loader.start(floor);
        }
    }
}
