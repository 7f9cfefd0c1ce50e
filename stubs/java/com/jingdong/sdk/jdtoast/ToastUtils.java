/*
 * Stand-in for the host's toast SDK: real Android toasts in the middle of the screen. The icon
 * type (1 warning, 2 success) becomes a mark in front of the text.
 */
package com.jingdong.sdk.jdtoast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    public static void showToastInCenter(Context context, String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastInCenter(Context context, byte iconType, String text, int duration) {
        showToastInCenter(context, (iconType == 2 ? "✓ " : iconType == 1 ? "! " : "") + text, duration);
    }
}
