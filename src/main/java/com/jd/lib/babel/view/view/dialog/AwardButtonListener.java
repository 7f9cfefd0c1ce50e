/*
 * Handles the award dialog's cancel and submit buttons, chosen by the submit flag.
 */
package com.jd.lib.babel.view.view.dialog;

import android.view.View;

/**
 * 领奖弹窗的取消和提交：提交先校验，不通过时提示且不关弹窗
 */
final class AwardButtonListener implements View.OnClickListener {
    final AwardDialog dialog;
    final boolean submit;

    AwardButtonListener(AwardDialog dialog, boolean submit) {
        this.dialog = dialog;
        this.submit = submit;
    }

    @Override
    public void onClick(View v) {
        // Cancel always closes, then notifies the optional close listener with the clicked view.
        if (!submit) {
            dialog.dismiss();
            if (dialog.closeListener != null) {
                dialog.closeListener.onClick(v);
            }
            return;
        }
        // validate returns a string resource or 0; a non-zero value is shown in hintView and the
        // dialog stays open for correction.
        int hint = dialog.validate();
        if (hint != 0) {
            dialog.hintView.setText(hint);
            dialog.hintView.setVisibility(View.VISIBLE);
            return;
        }
        // The hint is hidden before closing, and submitListener only runs after every check
        // passes.
        dialog.hintView.setVisibility(View.GONE);
        dialog.dismiss();
        if (dialog.submitListener != null) {
            dialog.submitListener.onClick(v);
        }
    }
}
