/*
 * Opens the XView for a tapped entry image by passing the WebViewEntity captured at construction
 * to the fragment's showXViewFromEntry.
 */
package com.jd.lib.babel.view.activity;

import android.view.View;

import com.jd.lib.babel.model.entity.WebViewEntity;

/**
 * 点击XView入口图：展示浮层
 */
final class XViewEntryClickListener implements View.OnClickListener {

    final BabelModuleFragment fragment;
    final WebViewEntity webViewEntity;

    XViewEntryClickListener(BabelModuleFragment fragment, WebViewEntity webViewEntity) {
        this.fragment = fragment;
        this.webViewEntity = webViewEntity;
    }

    @Override
    public void onClick(View v) {
        fragment.showXViewFromEntry(webViewEntity);
    }
}
