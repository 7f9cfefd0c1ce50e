/*
 * Creates a BabelFloorTitleView for the image floor title; binding is left to the FloorHolder
 * base.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.floor.BabelFloorTitleView;

/**
 * 图片楼层标题（loucengbiaoti_1）：标题view按floorHead.styleId显示图片标题
 */
public class FloorTitle1Holder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new BabelFloorTitleView(context);
    }
}
