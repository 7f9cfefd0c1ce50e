/*
 * Stand-in for the host's risk SDK device id ("eid"): an id derived from the device build, and the
 * server location it was started with.
 */
package com.jd.sec;

import android.content.Context;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class LogoManager {

    public enum ServerLocation { CHA }

    private static LogoManager instance;
    private final String logo;
    public ServerLocation serverLocation;

    private LogoManager(Context context) {
        logo = UUID.nameUUIDFromBytes((context.getPackageName() + Build.FINGERPRINT).getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static synchronized LogoManager getInstance(Context context) {
        if (instance == null) {
            instance = new LogoManager(context);
        }
        return instance;
    }

    public void initInBackground(ServerLocation location) {
        serverLocation = location;
    }

    public String getLogo() {
        return logo;
    }
}
