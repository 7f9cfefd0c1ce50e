/*
 * Holds a SKU, an extras Bundle and tracking params. On click it reports the click and then starts
 * product detail with those extras.
 */
package com.jd.lib.babel.view.holder.click;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.babel.model.track.TrackParams;
import com.jd.lib.babel.view.holder.TrackSender;
import com.jingdong.common.deeplinkhelper.DeepLinkProductDetailHelper;

/**
 * ClickActionBuilder 建出的点击：发点击埋点，再经宿主跳转打开skuId的商品详情
 */
final class ProductClickAction implements View.OnClickListener {
    final Context context;
    final String skuId;
    final Bundle extras;
    final TrackParams track;

    ProductClickAction(Context context, String skuId, Bundle extras, TrackParams track) {
        this.context = context;
        this.skuId = skuId;
        this.extras = extras;
        this.track = track;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(skuId)) {
            return;
        }
        // Falls back to the clicked view's context when the builder was given a null context.
        Context ctx = context != null ? context : v.getContext();
        TrackSender.sendClick(ctx, track);
        // A fresh copy of extras is passed on every click, so each navigation starts from the same
        // stored values.
        DeepLinkProductDetailHelper.startProductDetail(ctx, skuId, new Bundle(extras));
    }
}
