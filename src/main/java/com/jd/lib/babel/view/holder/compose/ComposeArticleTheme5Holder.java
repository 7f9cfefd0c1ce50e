package com.jd.lib.babel.view.holder.compose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.holder.product.PlainFloorView;

/**
 * 组合/feeds嵌套文章 ttt_articletheme_5、ttt_nest_feeds_articletheme_5：无专用view，朴素楼层（子楼层的图片与跳转）
 */
public final class ComposeArticleTheme5Holder extends FloorHolder {

    public ComposeArticleTheme5Holder(String style) {
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new PlainFloorView(context, R.layout.babel_plain_floor, "Babel_Multiple");
    }
}
