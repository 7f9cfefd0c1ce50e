/*
 * Icon-font callback that tints the loaded cart icon with the configured button colour, or with a
 * fixed colour when that colour is transparent. It then invalidates the owning item so the tint is
 * redrawn.
 */
package com.jd.lib.babel.view.view;

import android.graphics.Color;

import com.jingdong.wireless.iconfont.IconDrawable;
import com.jingdong.wireless.iconfont.JDIconFontUtil;

/**
 * 秒杀"立抢"购物车图标加载完成：按配置的按钮色着色，未配置用默认红
 */
final class CartIconCallback implements JDIconFontUtil.IconCallback {
    final BabelHorMiaoShaViewItem item;
    final int backgroundColor;

    CartIconCallback(BabelHorMiaoShaViewItem item, int backgroundColor) {
        this.item = item;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void onSuccess(IconDrawable drawable) {
        if (drawable == null) {
            return;
        }
        drawable.color(backgroundColor == Color.TRANSPARENT ? 0xfff02b2b : backgroundColor);
        item.invalidate();
    }
}
