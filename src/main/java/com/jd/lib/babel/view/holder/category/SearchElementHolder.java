/*
 * Supplies a new BabelSearchView whenever the base holder needs a view; no style is passed, and
 * binding is inherited from FloorHolder unchanged.
 */
package com.jd.lib.babel.view.holder.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.floor.BabelSearchView;

/**
 * 搜索框楼层（searchelement）
 */
public class SearchElementHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new BabelSearchView(context);
    }
}
