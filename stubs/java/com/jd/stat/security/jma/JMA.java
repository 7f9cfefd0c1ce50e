/*
 * Stand-in for the host's device fingerprint SDK: a fingerprint derived from the device build.
 */
package com.jd.stat.security.jma;

import android.content.Context;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class JMA {

    public static String getSoftFingerprint(Context context) {
        return UUID.nameUUIDFromBytes((Build.MANUFACTURER + Build.MODEL + Build.FINGERPRINT).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
