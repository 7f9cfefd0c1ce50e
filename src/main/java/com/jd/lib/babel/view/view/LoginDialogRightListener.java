/*
 * Right button of the login prompt dialog. It dismisses the dialog first, then opens the guide's
 * loginUrl through the jump protocol, or starts the host login when no guide or URL is configured.
 * guideOf and openUrl are package-level static helpers that do not depend on the dialog.
 */
package com.jd.lib.babel.view.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.common.utils.BabelContextUtils;
import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.model.entity.CouponGuideEntity;
import com.jingdong.common.entity.JumpEntity;

/**
 * 登录引导弹窗右键：关闭后打开配置的登录页（loginUrl），未配置时拉起宿主登录
 */
final class LoginDialogRightListener implements View.OnClickListener {
    final BabelShopOneCouponView shopView;
    final Dialog dialog;

    LoginDialogRightListener(BabelShopOneCouponView shopView, Dialog dialog) {
        this.shopView = shopView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CouponGuideEntity guide = guideOf(shopView);
        if (guide != null && !TextUtils.isEmpty(guide.loginUrl)) {
            openUrl(shopView.getContext(), guide.loginUrl);
        } else {
            BabelContextUtils.startLogin(shopView.getContext());
        }
    }

    static CouponGuideEntity guideOf(BabelShopOneCouponView shopView) {
        // Walks shopEntity, then p_tplConfig, then p_couponGuideEntity, returning null at the
        // first missing link so callers need only one null check.
        if (shopView.shopEntity == null || shopView.shopEntity.p_tplConfig == null) {
            return null;
        }
        return shopView.shopEntity.p_tplConfig.p_couponGuideEntity;
    }

    /**
     * 网页地址按跳转协议交给 BabelParamUtils 打开
     */
    static void openUrl(Context context, String url) {
        JumpEntity jump = new JumpEntity();
        jump.des = "m";
        JDJSONObject params = new JDJSONObject();
        params.put("url", url);
        // The URL travels inside a JSON object serialised into params, rather than as a field of
        // the jump itself.
        jump.params = params.toJSONString();
        BabelParamUtils.handleJump(context, jump);
    }
}
