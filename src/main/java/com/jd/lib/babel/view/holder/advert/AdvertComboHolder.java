/*
 * Combination ad floor shown as a two-column plain grid with its own layout and click event id.
 */
package com.jd.lib.babel.view.holder.advert;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 组合广告（guanggao_zuhe_0..6）
 */
public class AdvertComboHolder extends PlainFloorHolder {

    public AdvertComboHolder(String style) {
        super(style, R.layout.babel_advert_combo, 2, "Babel_Combination");
    }
}
