/*
 * Handles the confirm button of the PLUS dialog: dismisses it, then opens the guide's plusUrl
 * through the LoginDialogRightListener helpers, or calls JumpUtils.jump when there is no guide or
 * the url is empty.
 */
package com.jd.lib.babel.view.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.babel.common.utils.JumpUtils;
import com.jd.lib.babel.model.entity.CouponGuideEntity;

/**
 * PLUS 引导弹窗右键：关闭后打开配置的开通页（plusUrl），未配置时去宿主的开通会员页
 */
final class PlusDialogRightListener implements View.OnClickListener {
    final BabelShopOneCouponView shopView;
    final Dialog dialog;

    PlusDialogRightListener(BabelShopOneCouponView shopView, Dialog dialog) {
        this.shopView = shopView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CouponGuideEntity guide = LoginDialogRightListener.guideOf(shopView);
        if (guide != null && !TextUtils.isEmpty(guide.plusUrl)) {
            LoginDialogRightListener.openUrl(shopView.getContext(), guide.plusUrl);
        } else {
            JumpUtils.jump(shopView.getContext());
        }
    }
}
