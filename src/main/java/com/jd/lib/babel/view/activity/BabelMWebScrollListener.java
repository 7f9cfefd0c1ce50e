/*
 * Forwards each web view scroll change to the fragment's updateScrollY with the new vertical
 * offset; the horizontal and old values are ignored.
 */
package com.jd.lib.babel.view.activity;

import com.jingdong.common.web.ui.JDWebView;

/**
 * 网页滚动时记录 scrollY 并通知父Fragment
 */
final class BabelMWebScrollListener implements JDWebView.WebViewScrollListener {

    final BabelMFragment fragment;

    BabelMWebScrollListener(BabelMFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        fragment.updateScrollY(y);
    }
}
