/*
 * Stand-in for the host's web view container: a platform WebView that tells its scroll listeners
 * where it scrolled.
 */
package com.jingdong.common.web.ui;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class JDWebView extends FrameLayout {

    public interface WebViewScrollListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    public static class ScrollWebView extends WebView {

        private final List<WebViewScrollListener> scrollListeners = new ArrayList<>();

        public ScrollWebView(Context context) {
            super(context);
        }

        public void addWebViewScrollListener(WebViewScrollListener listener) {
            scrollListeners.add(listener);
        }

        @Override
        protected void onScrollChanged(int x, int y, int oldX, int oldY) {
            super.onScrollChanged(x, y, oldX, oldY);
            for (WebViewScrollListener listener : scrollListeners) {
                listener.onScrollChanged(x, y, oldX, oldY);
            }
        }
    }

    private final ScrollWebView webView;

    public JDWebView(Context context) {
        super(context);
        webView = new ScrollWebView(context);
        addView(webView);
    }

    public ScrollWebView getWebView() {
        return webView;
    }
}
