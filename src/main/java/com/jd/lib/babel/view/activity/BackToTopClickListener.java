/*
 * Click handler that calls scrollToTop on the given module fragment.
 */
package com.jd.lib.babel.view.activity;

import android.view.View;

/**
 * 点击回到顶部
 */
final class BackToTopClickListener implements View.OnClickListener {

    final BabelModuleFragment fragment;

    BackToTopClickListener(BabelModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.scrollToTop();
    }
}
