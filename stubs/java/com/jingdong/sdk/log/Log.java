/*
 * Stand-in for the host SDK's log: hands on to android.util.Log.
 */
package com.jingdong.sdk.log;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
