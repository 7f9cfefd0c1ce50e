/*
 * Left button of the login prompt dialog: it only dismisses the dialog.
 */
package com.jd.lib.babel.view.view;

import android.app.Dialog;
import android.view.View;

/**
 * 登录引导弹窗左键：关闭
 */
final class LoginDialogLeftListener implements View.OnClickListener {
    final BabelShopOneCouponView shopView;
    final Dialog dialog;

    LoginDialogLeftListener(BabelShopOneCouponView shopView, Dialog dialog) {
        this.shopView = shopView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
