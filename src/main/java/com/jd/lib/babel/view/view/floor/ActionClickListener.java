/*
 * Click handler for the password floor's action button. A logged-out user is sent to login and
 * nothing else happens. Otherwise the trimmed password and the view's actIdText must both be
 * non-empty before the keyboard is hidden, focus is cleared and
 * BabelLoadInputView.requestSpecialFlow runs with the floor's babelId.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jd.lib.babel.common.utils.BabelContextUtils;
import com.jingdong.common.login.LoginUserBase;

/**
 * 口令楼层按钮：未登录去登录；已登录且输入了口令则校验口令
 */
final class ActionClickListener implements View.OnClickListener {
    final BabelLoadInputView view;

    ActionClickListener(BabelLoadInputView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!LoginUserBase.hasLogin()) {
            BabelContextUtils.startLogin(view.getContext());
            return;
        }
        String password = view.passwordEdit.getText().toString().trim();
        // Whitespace-only input trims to empty and is ignored without any prompt.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(view.actIdText)) {
            return;
        }
        // 收起键盘再发请求
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.passwordEdit.getWindowToken(), 0);
        }
        view.passwordEdit.clearFocus();
        // A missing floor entity sends an empty babelId instead of stopping the request.
        String babelId = view.floorEntity == null ? "" : view.floorEntity.p_babelId;
        BabelLoadInputView.requestSpecialFlow(view, password, view.actIdText, babelId);
    }
}
