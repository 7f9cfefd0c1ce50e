/*
 * Configures the plain floor base with the article theme three layout, a null style, a count of 1
 * and its name string.
 */
package com.jd.lib.babel.view.holder.article;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 文章楼层（articletheme_3）
 */
public class ArticleTheme3Holder extends PlainFloorHolder {

    public ArticleTheme3Holder() {
        super(null, R.layout.babel_articletheme_three, 1, "Babel_Article");
    }
}
