/*
 * Stand-in for the host's common base: the app-wide shared preferences.
 */
package com.jingdong.common.utils;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

public class CommonBase {

    public static SharedPreferences getJdSharedPreferences() {
        return ActivityThread.currentApplication().getSharedPreferences("host_preferences", Context.MODE_PRIVATE);
    }
}
