/*
 * Handles focus changes on BabelLoadInputView's password field. It swaps the hint colour and, when
 * focus arrives, moves the cursor to the end of the text.
 */
package com.jd.lib.babel.view.view.floor;

import android.graphics.Color;
import android.view.View;

import com.jd.lib.babel.common.color.ColorUtils;

/**
 * 输入框焦点：获得焦点时提示文字用浅色，失去焦点恢复白色
 */
final class EditFocusListener implements View.OnFocusChangeListener {
    final BabelLoadInputView view;

    EditFocusListener(BabelLoadInputView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The focused colour comes from view.lightColor through ColorUtils.parseColor, with
        // Color.LTGRAY passed as its fallback argument.
        int hintColor = hasFocus ? ColorUtils.parseColor(view.lightColor, Color.LTGRAY) : Color.WHITE;
        view.passwordEdit.setHintTextColor(hintColor);
        if (hasFocus) {
            // Putting the cursor after the last character means typing continues the existing
            // text.
            view.passwordEdit.setSelection(view.passwordEdit.getText().length());
        }
    }
}
