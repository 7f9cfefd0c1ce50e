/*
 * Serves as the award dialog's close-button click listener and as its dismiss listener, so closing
 * by either route resets the dialog-shown state through resetDialogShown.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.DialogInterface;
import android.view.View;

/**
 * 关闭领奖框（按钮或返回键）：之后可再次弹出
 */
final class AwardDialogCloseListener implements View.OnClickListener, DialogInterface.OnDismissListener {
    final BabelChoujiangGuaguale guaguale;

    AwardDialogCloseListener(BabelChoujiangGuaguale guaguale) {
        this.guaguale = guaguale;
    }

    @Override
    public void onClick(View v) {
        // The dialog may already be gone; the reset below runs either way.
        if (guaguale.awardDialog != null) {
            guaguale.awardDialog.dismiss();
        }
        BabelChoujiangGuaguale.resetDialogShown(guaguale);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BabelChoujiangGuaguale.resetDialogShown(guaguale);
    }
}
