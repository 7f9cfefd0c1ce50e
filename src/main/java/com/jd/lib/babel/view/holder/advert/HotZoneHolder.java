/*
 * Supplies a new BabelHotZoneView each time the base holder asks for a view; no style is passed
 * and binding is inherited from FloorHolder.
 */
package com.jd.lib.babel.view.holder.advert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.floor.BabelHotZoneView;

/**
 * 热区楼层（hotzone）
 */
public class HotZoneHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new BabelHotZoneView(context);
    }
}
