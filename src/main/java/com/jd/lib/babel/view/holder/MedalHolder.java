/*
 * Creates a BabelMedalView for each medal floor row; the style is passed to FloorHolder and
 * binding is left there.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.floor.BabelMedalView;

/**
 * 勋章楼层（medal_0/1）
 */
public class MedalHolder extends FloorHolder {

    public MedalHolder(String style) {
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new BabelMedalView(context);
    }
}
