/*
 * Stand-in for the host's common helper: writes and reads the app-wide shared preferences.
 */
package com.jingdong.common.utils;

public class CommonUtil {

    public static void putStringToPreference(String key, String value) {
        CommonBase.getJdSharedPreferences().edit().putString(key, value).apply();
    }

    public static String getStringFromPreference(String key, String defValue) {
        return CommonBase.getJdSharedPreferences().getString(key, defValue);
    }
}
