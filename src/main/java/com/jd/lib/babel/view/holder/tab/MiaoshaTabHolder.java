/*
 * Flash-sale session tab floor. createView wraps the view from FloorHolder's createView in a
 * sticky item with a BabelMiaoShaHoldonTopView. bind unwraps the tab through HoldonTabs.tab before
 * binding the floor.
 */
package com.jd.lib.babel.view.holder.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.BabelMiaoShaHoldonTopView;

/**
 * 秒杀/竞拍场次导航 ttt_shangpin_miaosha_tab（每个楼层一种view类型）：BabelMiaoShaTab一排，经BabelMiaoShaHoldonTopView吸顶
 */
public final class MiaoshaTabHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new MiaoshaTabStrip(context);
    }

    @Override
    public View createView(Context context, ViewGroup parent, String key) {
        // bind casts the tagged tab to MiaoshaTabStrip, so the view returned by super.createView
        // here has to be that strip.
        return HoldonTabs.wrap(parent, super.createView(context, parent, key), new BabelMiaoShaHoldonTopView(context));
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        ((MiaoshaTabStrip) HoldonTabs.tab(view)).bindFloor(floor);
    }
}
