/*
 * Stand-in for the host's debug log: switches for debug/error output and android.util.Log calls.
 */
package com.jingdong.corelib.utils;

public class Log {
    public static boolean D = true;
    public static boolean E = true;

    public static void d(String tag, String msg) {
        if (D) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (E) {
            android.util.Log.e(tag, msg);
        }
    }
}
