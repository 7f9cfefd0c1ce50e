/*
 * Central find-same and find-similar handling for product cards. Every listener of that kind in
 * this package ends in lookSimilar, which reports the click and then opens the list through
 * DeepLinkProductDetailHelper with the sku, image URL and name. This listener always requests the
 * same-style list and picks its event id from the card's class.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jingdong.common.deeplinkhelper.DeepLinkProductDetailHelper;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * "找同款"：上报（jud 为 1）后经宿主的跳转打开同款列表
 */
final class LookSameClickListener implements View.OnClickListener {
    final View cardView;
    final ProductEntity product;

    LookSameClickListener(View cardView, ProductEntity product) {
        this.cardView = cardView;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        lookSimilar(cardView, product, true, eventIdOf(cardView));
    }

    /**
     * 按卡片样式取事件 id：普通大图、轮播、瀑布流
     */
    static String eventIdOf(View cardView) {
        // Any card that is not one of these two classes gets the common event id.
        if (cardView instanceof BabelCarouselProductRotate) {
            return "Babel_CarouselSimilar";
        } else if (cardView instanceof ProductWaterFallsBigImgView) {
            return "Babel_FallsSimilar";
        }
        return "Babel_CommonSimilar";
    }

    /**
     * 找同款（sameStyle）或找相似：jsonSrv 加 jud（1 同款，2 相似）上报，再打开列表页
     */
    static void lookSimilar(View cardView, ProductEntity product, boolean sameStyle, String eventId) {
        // Without a sku there is no list to open, so neither the report nor the navigation
        // happens.
        if (product == null || TextUtils.isEmpty(product.skuId)) {
            return;
        }
        String jud = sameStyle ? "1" : "2";
        Context context = cardView.getContext();
        // Plain big-image cards report through their own sendClickMta; every other card builds its
        // payload here from jsonSrv.
        if (cardView instanceof ProductPuTongBigImageView) {
            ProductPuTongBigImageView.sendClickMta((ProductPuTongBigImageView) cardView, eventId, jud);
        } else {
            JDJSONObject object = null;
            try {
                // If jsonSrv fails to parse or is not an object, the catch leaves object null and
                // a fresh object is used.
                object = (JDJSONObject) JDJSON.parse(product.jsonSrv);
            } catch (Exception e) {
                // 埋点数据无法解析时只带 jud
            }
            if (object == null) {
                object = new JDJSONObject();
            }
            object.put("jud", jud);
            JDMtaUtils.onClick(context, eventId, product.p_activityId, object.toJSONString(), product.p_pageId);
        }
        Bundle extras = new Bundle();
        extras.putString("imageUrl", product.pictureUrl);
        extras.putString("name", product.name);
        DeepLinkProductDetailHelper.startFindSimilar(context, product.skuId, sameStyle, extras);
    }
}
