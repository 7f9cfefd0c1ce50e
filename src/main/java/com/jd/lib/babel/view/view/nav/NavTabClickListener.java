/*
 * Click listener for one bottom-nav cell. It holds the cell's index and forwards it to onTabClick,
 * which does the bounds check and the selection.
 */
package com.jd.lib.babel.view.view.nav;

import android.view.View;

/**
 * 底部导航标签点击
 */
final class NavTabClickListener implements View.OnClickListener {

    final BabelBottomNavView navView;
    final int position;

    NavTabClickListener(BabelBottomNavView navView, int position) {
        this.navView = navView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        navView.onTabClick(position);
    }
}
