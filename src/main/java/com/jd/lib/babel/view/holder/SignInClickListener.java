/*
 * Sign-in button click: a logged-out user is sent to log in; otherwise the button is disabled and
 * the sign-in request is sent.
 */
package com.jd.lib.babel.view.holder;

import android.view.View;

import com.jd.lib.babel.common.utils.BabelContextUtils;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jingdong.common.login.LoginUserBase;

/**
 * 签到按钮：未登录先去登录；已登录发起签到，请求期间按钮不可点
 */
final class SignInClickListener implements View.OnClickListener {
    final PlainFloorView view;
    final FloorEntity floor;

    SignInClickListener(PlainFloorView view, FloorEntity floor) {
        this.view = view;
        this.floor = floor;
    }

    @Override
    public void onClick(View v) {
        if (!LoginUserBase.hasLogin()) {
            BabelContextUtils.startLogin(view.getContext());
            // Returns without disabling the button, so the user can tap again after logging in.
            return;
        }
        // The button stays disabled while the request runs. It becomes usable again only when the
        // result rebinds the floor and show builds new cells.
        v.setEnabled(false);
        SignInHolder.requestSign(view, floor);
    }
}
