/*
 * Stand-in for the host's native page router: starts an Intent naming the target page and its
 * parameters, which a run can read.
 */
package com.jingdong.common.utils;

import android.content.Context;
import android.content.Intent;

public class JumpUtil {

    public static final String ACTION_NATIVE_PAGE = "com.jingdong.common.utils.NATIVE_PAGE";

    public static void startPageJump(Context context, String nativeParam, String nativeTarget) {
        ShopUtil.start(context, new Intent(ACTION_NATIVE_PAGE).putExtra("target", nativeTarget).putExtra("params", nativeParam));
    }
}
