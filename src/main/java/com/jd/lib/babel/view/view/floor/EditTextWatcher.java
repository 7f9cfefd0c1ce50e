/*
 * Runs after every edit of BabelLoadInputView's password field and sets whether its action button
 * is enabled, then lets BabelLoadInputView.updateButtonState restyle the button to match.
 */
package com.jd.lib.babel.view.view.floor;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jingdong.common.login.LoginUserBase;

/**
 * 口令输入变化：已登录时空口令禁用按钮；未登录按钮始终可点（去登录）
 */
final class EditTextWatcher implements TextWatcher {
    final BabelLoadInputView view;

    EditTextWatcher(BabelLoadInputView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only input counts as empty: for a signed-in user "  " gives false, while a
        // signed-out user gets true even for empty text.
        boolean enabled = !LoginUserBase.hasLogin() || !TextUtils.isEmpty(s.toString().trim());
        view.actionButton.setEnabled(enabled);
        BabelLoadInputView.updateButtonState(view, enabled);
    }
}
