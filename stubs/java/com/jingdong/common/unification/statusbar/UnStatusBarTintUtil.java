/*
 * Stand-in for the host's status-bar helper: the system status bar height and whether the
 * platform can draw dark status-bar icons (Android 6.0, M, and later).
 */
package com.jingdong.common.unification.statusbar;

import android.content.Context;
import android.os.Build;

public class UnStatusBarTintUtil {

    public static boolean greaterOrEqualM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
