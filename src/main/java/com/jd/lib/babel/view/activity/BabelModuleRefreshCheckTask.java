/*
 * Runs after the list settles and calls onFooterShown only when the footer is a ModuleFooterView.
 */
package com.jd.lib.babel.view.activity;

import android.view.View;

import com.jd.lib.babel.view.view.ModuleFooterView;

/**
 * 列表停下后检查：底部加载视图已露出时触发加载下一页
 */
final class BabelModuleRefreshCheckTask implements Runnable {

    final BabelModuleLayout layout;

    BabelModuleRefreshCheckTask(BabelModuleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.footerView instanceof ModuleFooterView) {
            View footer = (View) layout.footerView;
            // The footer must be attached to a window, and it and all its ancestors must be
            // visible; otherwise nothing is triggered.
            if (footer.isAttachedToWindow() && footer.isShown()) {
                ((ModuleFooterView) layout.footerView).onFooterShown();
            }
        }
    }
}
