/*
 * Click handler for the password input that makes it focusable in touch mode, requests focus and
 * asks the input method to show the keyboard.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 点击口令输入框：取得焦点并弹出键盘
 */
final class EditClickListener implements View.OnClickListener {
    final BabelLoadInputView view;

    EditClickListener(BabelLoadInputView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Touch-mode focus is enabled before requestFocus so the tap can take focus even if the
        // field was not focusable in touch mode before.
        view.passwordEdit.setFocusableInTouchMode(true);
        view.passwordEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view.passwordEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
