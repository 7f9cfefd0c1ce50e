/*
 * Stand-in for the host's deep links to product pages: starts the product detail Intent for a
 * skuId (with the extras the card passes), and the "look same / look similar" list of a skuId.
 * Every start is also kept in STARTED (in order) so a run can read where a tap went.
 */
package com.jingdong.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeepLinkProductDetailHelper {

    public static final String ACTION_PRODUCT_DETAIL = "com.jingdong.common.deeplinkhelper.PRODUCT_DETAIL";
    public static final String ACTION_SIMILAR = "com.jingdong.common.deeplinkhelper.PRODUCT_SIMILAR";

    public static final List<Intent> STARTED = Collections.synchronizedList(new ArrayList<Intent>());

    // 商品详情
    public static void startProductDetail(Context context, String skuId, Bundle extras) {
        Intent intent = new Intent(ACTION_PRODUCT_DETAIL).putExtra("skuId", skuId);
        if (extras != null) {
            intent.putExtras(extras);
        }
        start(context, intent);
    }

    // 找同款（sameStyle）或找相似
    public static void startSimilarPage(Context context, String skuId, boolean sameStyle) {
        start(context, new Intent(ACTION_SIMILAR).putExtra("skuId", skuId).putExtra("sameStyle", sameStyle));
    }

    private static void start(Context context, Intent intent) {
        STARTED.add(intent);
        Log.i("DeepLink", intent.getAction() + " " + intent.getExtras());
        try {
            DeepLinkBabelHelper.start(context, intent);
        } catch (RuntimeException e) {
            // 宿主外没有接收该Intent的页面时只记录
            Log.w("DeepLink", "no page for " + intent.getAction() + ": " + e);
        }
    }
}
