/*
 * Shows a short toast confirming that a price-drop reminder was set, taking its text from a string
 * resource.
 */
package com.jd.lib.babel.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.jd.lib.babel.R;

public final class NotifyTipUtils {

    private NotifyTipUtils() {
    }

    /**
     * 降价提醒设置成功的提示
     */
    public static void show(Context context) {
        Toast.makeText(context, R.string.babel_reduce_price_notify_tip, Toast.LENGTH_SHORT).show();
    }
}
