/*
 * Forwards a tap on the floating icon to its float click listener along with the icon's entity,
 * and does nothing if either is null.
 */
package com.jd.lib.babel.view.view;

import android.view.View;

/**
 * 浮层图标点击转给页面
 */
final class FloatIconViewClickListener implements View.OnClickListener {

    final BabelFloatIcon icon;

    FloatIconViewClickListener(BabelFloatIcon icon) {
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        if (icon.getFloatClickListener() != null && icon.getEntity() != null) {
            icon.getFloatClickListener().onFloatClick(icon.getEntity());
        }
    }
}
