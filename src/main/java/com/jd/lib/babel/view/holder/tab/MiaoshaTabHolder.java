package com.jd.lib.babel.view.holder.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;

/**
 * 秒杀/竞拍场次导航 ttt_shangpin_miaosha_tab：BabelMiaoShaTab一排
 */
public final class MiaoshaTabHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new MiaoshaTabStrip(context);
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        ((MiaoshaTabStrip) view).bindFloor(floor);
    }
}
