/*
 * Opens the membership page by firing a VIEW intent at a fixed URI that the host's router handles.
 */
package com.jd.lib.babel.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class JumpUtils {

    // 开通会员页，交给宿主的路由
    private static final String PLUS_PAGE = "babel://jump/plus";

    private JumpUtils() {
    }

    /**
     * 去开通会员
     */
    public static void jump(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PLUS_PAGE));
        // A context that is not an Activity has no task to start in. Without NEW_TASK,
        // startActivity from such a context throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
