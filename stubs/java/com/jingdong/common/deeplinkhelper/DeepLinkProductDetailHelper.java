/*
 * Stand-in for the host's deep links to a product: starts the product detail Intent, or the
 * look-same / look-similar list of a product, with the skuId and the extras given.
 */
package com.jingdong.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class DeepLinkProductDetailHelper {

    public static final String ACTION_PRODUCT_DETAIL = "com.jingdong.common.deeplinkhelper.PRODUCT_DETAIL";
    public static final String ACTION_FIND_SIMILAR = "com.jingdong.common.deeplinkhelper.FIND_SIMILAR";

    // 商品详情
    public static void startProductDetail(Context context, String skuId, Bundle extras) {
        Intent intent = new Intent(ACTION_PRODUCT_DETAIL).putExtra("skuId", skuId);
        if (extras != null) {
            intent.putExtras(extras);
        }
        DeepLinkBabelHelper.start(context, intent);
    }

    // 找同款（sameStyle）或找相似
    public static void startFindSimilar(Context context, String skuId, boolean sameStyle, Bundle extras) {
        Intent intent = new Intent(ACTION_FIND_SIMILAR).putExtra("skuId", skuId)
                .putExtra("type", sameStyle ? "same" : "similar");
        if (extras != null) {
            intent.putExtras(extras);
        }
        DeepLinkBabelHelper.start(context, intent);
    }
}
