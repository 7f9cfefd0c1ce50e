package com.jd.lib.babel.view.holder.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.view.floor.BabelHorizontalNormalTab;
import com.jd.lib.babel.view.adapter.FloorHolder;

/**
 * 无限下拉/瀑布流标签 ttt_wuxian_tab、ttt_waterfalls_tab、ttt_wuxian_flexible_tab：BabelHorizontalNormalTab
 */
public final class ProductTabHolder extends FloorHolder {

    public ProductTabHolder(String style) {
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new BabelHorizontalNormalTab(context);
    }
}
