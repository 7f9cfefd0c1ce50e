/*
 * Article floor rows drawn by the generic floor view with the standard item layout, one column,
 * and Babel_Article clicks.
 */
package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 文章楼层（articletheme_0/00/1）
 */
public class ArticleThemeHolder extends PlainFloorHolder {

    public ArticleThemeHolder(String style) {
        super(style, R.layout.babel_article_theme_item_view, 1, "Babel_Article");
    }
}
