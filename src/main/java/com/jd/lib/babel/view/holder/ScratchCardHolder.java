/*
 * Scratch-card lottery floor: the holder only creates the BabelChoujiangGuaguale view and keeps
 * the binding inherited from FloorHolder.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.floor.BabelChoujiangGuaguale;

/**
 * 刮刮乐（choujiang_guaguale）
 */
public class ScratchCardHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new BabelChoujiangGuaguale(context);
    }
}
