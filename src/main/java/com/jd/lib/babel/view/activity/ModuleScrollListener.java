/*
 * Forwards list scroll to the immersive head and the parent fragment. The head always follows
 * scrollY.
 */
package com.jd.lib.babel.view.activity;

import com.jd.lib.babel.presenter.listener.ScrollCallback;

/**
 * 页面滚动：沉浸式头部随滚动变化，并通知父Fragment
 */
final class ModuleScrollListener implements ScrollCallback {

    final BabelModuleFragment fragment;

    ModuleScrollListener(BabelModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(int scrollY, int dy) {
        if (fragment.babelHead != null) {
            fragment.babelHead.applyImmersiveStyle(scrollY);
        }
        // Only the page visible to the user drives the parent, so hidden pages do not move the
        // parent's header.
        if (fragment.visibleToUser && fragment.getParentFragment() instanceof ScrollYListener) {
            ((ScrollYListener) fragment.getParentFragment()).onParentScrollY(scrollY);
        }
    }

    @Override
    public void onScrollStateChanged(int newState) {
    }
}
