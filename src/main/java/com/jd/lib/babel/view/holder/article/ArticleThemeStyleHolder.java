/*
 * Configures the plain floor base with the new article item layout, keeping the given style, with
 * a count of 1 and its name string.
 */
package com.jd.lib.babel.view.holder.article;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 文章楼层（articletheme_4/5）
 */
public class ArticleThemeStyleHolder extends PlainFloorHolder {

    public ArticleThemeStyleHolder(String style) {
        super(style, R.layout.babel_article_theme_item_view_new, 1, "Babel_Article");
    }
}
