/*
 * Article floor rows drawn by the generic floor view with the newer item layout, one column, and
 * Babel_Article clicks.
 */
package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 文章楼层（articletheme_2）
 */
public class ArticleTheme2Holder extends PlainFloorHolder {

    public ArticleTheme2Holder() {
        super(null, R.layout.babel_article_theme_item_view_new, 1, "Babel_Article");
    }
}
