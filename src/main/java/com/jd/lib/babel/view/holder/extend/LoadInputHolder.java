/*
 * Supplies a new BabelLoadInputView whenever the base holder needs a view; no style is passed, and
 * binding is inherited from FloorHolder unchanged.
 */
package com.jd.lib.babel.view.holder.extend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.floor.BabelLoadInputView;

/**
 * 口令输入楼层（extend_loadInput）
 */
public class LoadInputHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new BabelLoadInputView(context);
    }
}
