/*
 * Configures the plain floor base with the ware theme list layout, a null style, a count of 1 and
 * the shared name string.
 */
package com.jd.lib.babel.view.holder.advert;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 商品主题列表（waretheme_3/4）
 */
public class WareThemeListHolder extends PlainFloorHolder {

    public WareThemeListHolder() {
        super(null, R.layout.babel_ware_theme_list, 1, "Babel_WareTheme");
    }
}
