/*
 * Stand-in for the host's share panel: a share request keeps the ShareInfo it was given in
 * SHARED (as the panel would show it); nothing is shared onward.
 */
package com.jingdong.common.utils;

import android.app.Activity;

import com.jingdong.common.entity.ShareInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareUtil {

    public static final List<ShareInfo> SHARED = new ArrayList<>();

    public static void showShareDialog(Activity activity, ShareInfo shareInfo) {
        SHARED.add(shareInfo);
    }
}
