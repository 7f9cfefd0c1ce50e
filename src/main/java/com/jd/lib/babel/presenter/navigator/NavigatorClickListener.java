/*
 * Routes a header button click to the navigator's current NavigatorListener. One class serves both
 * buttons, and the share flag picks onShare or onBack.
 */
package com.jd.lib.babel.presenter.navigator;

import android.view.View;

/**
 * 头部返回/分享按钮点击
 */
final class NavigatorClickListener implements View.OnClickListener {

    final BabelCommonNavigator navigator;
    final boolean share;

    NavigatorClickListener(BabelCommonNavigator navigator, boolean share) {
        this.navigator = navigator;
        this.share = share;
    }

    @Override
    public void onClick(View v) {
        // Looked up on each click, so a listener set after init still gets clicks; with none set,
        // the click does nothing.
        BabelCommonNavigator.NavigatorListener listener = navigator.getNavigatorListener();
        if (listener == null) {
            return;
        }
        if (share) {
            listener.onShare();
        } else {
            listener.onBack();
        }
    }
}
