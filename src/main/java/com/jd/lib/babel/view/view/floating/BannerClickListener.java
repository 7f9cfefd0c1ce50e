/*
 * Click listener for the floating banner's image or close icon; the close flag fixed at
 * construction tells BabelFloatingBanner.onBannerClick whether to hide or to jump.
 */
package com.jd.lib.babel.view.view.floating;

import android.view.View;

/**
 * 悬浮横幅点击或关闭
 */
final class BannerClickListener implements View.OnClickListener {

    final BabelFloatingBanner banner;
    final boolean close;

    BannerClickListener(BabelFloatingBanner banner, boolean close) {
        this.banner = banner;
        this.close = close;
    }

    @Override
    public void onClick(View v) {
        banner.onBannerClick(close);
    }
}
