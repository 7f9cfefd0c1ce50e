package com.jd.lib.babel.view.holder.compose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.holder.product.PlainFloorView;

/**
 * 组合/feeds嵌套文章 ttt_articletheme_4、ttt_nest_feeds_articletheme_4：无专用view，朴素楼层（子楼层的图片与跳转）
 */
public final class ComposeArticleTheme4Holder extends FloorHolder {

    public ComposeArticleTheme4Holder(String style) {
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new PlainFloorView(context, R.layout.babel_plain_floor, "Babel_Multiple");
    }
}
