/*
 * Renders text-ad rows with the generic floor view, using the babel_adverttext layout in one
 * column and the Babel_AdvertWords click event.
 */
package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 文字广告（advertWords_theme_0）：每行一条图片广告的文字和跳转
 */
public class AdvertWordsThemeHolder extends PlainFloorHolder {

    public AdvertWordsThemeHolder(String style) {
        super(style, R.layout.babel_adverttext, 1, "Babel_AdvertWords");
    }
}
