/*
 * Spacer floor: a blank view whose height is the floor height scaled from a 1125-wide design,
 * filled with the floor's background color.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;

/**
 * 间隔楼层（jiange）：楼层高度（1125宽设计稿）的空白，填楼层背景色
 */
public class SpacerHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new View(context);
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        // New layout params are set on every bind because the height differs per floor and views
        // are recycled. Negative heights are clamped to 0 before scaling.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DimenUtils.scaleByWidth(Math.max(0, floor.height), 1125)));
        // The color is applied on every bind; 0 is passed as the default for parseColor.
        view.setBackgroundColor(ColorUtils.parseColor(floor.backgroundColor, 0));
    }
}
