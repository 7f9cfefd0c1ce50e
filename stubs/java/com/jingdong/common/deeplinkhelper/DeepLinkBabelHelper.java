/*
 * Stand-in for the host's deep links to promotion pages: starts the video page Intent.
 */
package com.jingdong.common.deeplinkhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class DeepLinkBabelHelper {

    public static final String ACTION_BABEL_VIDEO = "com.jingdong.common.deeplinkhelper.BABEL_VIDEO";

    public static void startBabelVideoActivity(Context context, Bundle bundle) {
        start(context, new Intent(ACTION_BABEL_VIDEO).putExtras(bundle));
    }

    static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
