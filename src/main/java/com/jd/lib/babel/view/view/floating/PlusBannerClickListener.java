/*
 * Click listener for the PLUS guide bar's open button or close icon; the close flag fixed at
 * construction tells onBannerClick whether to hide the bar or to jump.
 */
package com.jd.lib.babel.view.view.floating;

import android.view.View;

/**
 * PLUS引导条开通或关闭
 */
final class PlusBannerClickListener implements View.OnClickListener {

    final BabelPlusFloatBanner banner;
    final boolean close;

    PlusBannerClickListener(BabelPlusFloatBanner banner, boolean close) {
        this.banner = banner;
        this.close = close;
    }

    @Override
    public void onClick(View v) {
        banner.onBannerClick(close);
    }
}
