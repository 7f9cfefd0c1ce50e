/*
 * Stand-in for the host's shop helper: opens the shop front page or the in-shop search (an Intent
 * the run can read), and follows a shop for the signed-in user (kept in memory per user).
 */
package com.jingdong.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jingdong.common.login.LoginUserBase;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ShopUtil {

    public static final String ACTION_SHOP = "com.jingdong.common.utils.SHOP";
    public static final String ACTION_SHOP_SEARCH = "com.jingdong.common.utils.SHOP_SEARCH";

    // 用户 + "/" + venderId
    public static final Set<String> FOLLOWED = Collections.synchronizedSet(new HashSet<String>());

    public static void startShopFronTabPage(Context context, String shopId) {
        start(context, new Intent(ACTION_SHOP).putExtra("shopId", shopId));
    }

    public static void gotoShopSearchPage(Context context, String venderId, String keyword) {
        start(context, new Intent(ACTION_SHOP_SEARCH).putExtra("venderId", venderId).putExtra("keyword", keyword));
    }

    // 关注店铺；未登录时不做
    public static void onActionClick(Context context, String venderId) {
        if (LoginUserBase.hasLogin() && venderId != null) {
            FOLLOWED.add(LoginUserBase.getLoginUserName() + "/" + venderId);
        }
    }

    static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
