/*
 * Stand-in for the host's dialog factory.
 */
package com.jingdong.common.ui;

import android.content.Context;

public class JDDialogFactory {
    private static final JDDialogFactory INSTANCE = new JDDialogFactory();

    public static JDDialogFactory getInstance() {
        return INSTANCE;
    }

    // 样式 2：一段文字 + 左右两个按钮
    public JDDialog createJdDialogWithStyle2(Context context, String message, String leftText, String rightText) {
        return new JDDialog(context, message, leftText, rightText);
    }
}
