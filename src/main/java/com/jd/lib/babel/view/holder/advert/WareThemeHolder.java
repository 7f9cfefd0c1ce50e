/*
 * Configures the plain floor base with the ware theme layout, the given style, a count of 2 and
 * its name string.
 */
package com.jd.lib.babel.view.holder.advert;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 商品主题（waretheme_0/1/2）
 */
public class WareThemeHolder extends PlainFloorHolder {

    public WareThemeHolder(String style) {
        super(style, R.layout.babel_ware_theme, 2, "Babel_WareTheme");
    }
}
