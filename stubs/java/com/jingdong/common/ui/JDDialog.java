/*
 * Stand-in for the host's dialog: a real Android dialog with a message and a left and a right
 * button; each button calls the listener set for it (the listener decides whether to dismiss).
 */
package com.jingdong.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class JDDialog extends Dialog {
    final Button leftButton;
    final Button rightButton;

    JDDialog(Context context, String message, String leftText, String rightText) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        leftButton = new Button(context);
        leftButton.setText(leftText);
        rightButton = new Button(context);
        rightButton.setText(rightText);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(leftButton, lp);
        buttons.addView(rightButton, new LinearLayout.LayoutParams(lp));
        root.addView(buttons);
        setContentView(root);
    }

    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setOnRightButtonClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
