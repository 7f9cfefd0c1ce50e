/*
 * Watches an edit field of AwardDialog; every finished edit hides the dialog's hint view and then
 * has the dialog recompute its state, so both stay in step with the text.
 */
package com.jd.lib.babel.view.view.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入变化时刷新清除按钮和提交按钮，并收起上次的提示
 */
final class AwardTextWatcher implements TextWatcher {
    final AwardDialog dialog;

    AwardTextWatcher(AwardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.hintView.setVisibility(View.GONE);
        dialog.updateState();
    }
}
