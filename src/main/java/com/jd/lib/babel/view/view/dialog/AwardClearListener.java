/*
 * Clear button for one input of the award dialog: empties its text and puts focus back on that
 * field for typing again.
 */
package com.jd.lib.babel.view.view.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * 清空一个输入框
 */
final class AwardClearListener implements View.OnClickListener {
    final AwardDialog dialog;
    final EditText editText;

    AwardClearListener(AwardDialog dialog, EditText editText) {
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        editText.setText("");
        editText.requestFocus();
    }
}
