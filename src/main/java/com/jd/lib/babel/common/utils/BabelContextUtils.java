/*
 * Starts the host login flow from a page context.
 */
package com.jd.lib.babel.common.utils;

import android.content.Context;

import com.jingdong.common.BaseActivity;
import com.jingdong.common.login.LoginUserHelper;

public final class BabelContextUtils {

    private BabelContextUtils() {
    }

    /**
     * 未登录时拉起登录；登录后无需额外动作
     */
    public static void startLogin(Context context) {
        // Only a BaseActivity context is handled; any other context, including null, does nothing.
        if (context instanceof BaseActivity) {
            // The runnable passed in does nothing, so no follow-up work is attached to the login.
            LoginUserHelper.getInstance().executeLoginRunnable((BaseActivity) context, new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }
}
