/*
 * Routes every tap on the footer to retry, which acts only when the footer is in the error state.
 */
package com.jd.lib.babel.view.view;

import android.view.View;

/**
 * 底部加载失败后点击重试
 */
final class FooterRetryClickListener implements View.OnClickListener {

    final ModuleFooterView footer;

    FooterRetryClickListener(ModuleFooterView footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        footer.retry();
    }
}
