/*
 * Stand-in for the host's older toast helper: the same centred toast as the toast SDK.
 */
package com.jingdong.jdsdk.widget;

import android.content.Context;

public class ToastUtils {

    public static void showToastInCenter(Context context, byte iconType, String text, int duration) {
        com.jingdong.sdk.jdtoast.ToastUtils.showToastInCenter(context, iconType, text, duration);
    }
}
