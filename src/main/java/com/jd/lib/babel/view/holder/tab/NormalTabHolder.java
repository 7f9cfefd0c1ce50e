package com.jd.lib.babel.view.holder.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.view.floor.BabelHorizontalNormalTab;
import com.jd.lib.babel.view.adapter.FloorHolder;

/**
 * 普通标签 ttt_normal_tab（每个楼层一种view类型）：BabelHorizontalNormalTab
 */
public final class NormalTabHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new BabelHorizontalNormalTab(context);
    }
}
