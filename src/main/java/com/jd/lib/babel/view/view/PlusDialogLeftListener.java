/*
 * Closes the dialog it was built with and does nothing else.
 */
package com.jd.lib.babel.view.view;

import android.app.Dialog;
import android.view.View;

/**
 * PLUS 引导弹窗左键：关闭
 */
final class PlusDialogLeftListener implements View.OnClickListener {
    final BabelShopOneCouponView shopView;
    final Dialog dialog;

    PlusDialogLeftListener(BabelShopOneCouponView shopView, Dialog dialog) {
        this.shopView = shopView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
