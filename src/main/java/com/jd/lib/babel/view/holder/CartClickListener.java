/*
 * On click, sends the click tracking event and then adds one unit of skuId to the cart;
 * CartResultListener reports the outcome.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.view.View;

import com.jd.lib.babel.model.track.TrackParams;
import com.jingdong.common.cart.ShoppingCartHelper;

/**
 * 加入购物车：先发加车点击埋点，再把该skuId加一件到宿主的购物车，结果以toast提示
 */
public final class CartClickListener implements View.OnClickListener {
    final Context context;
    final String skuId;
    final TrackParams track;

    public CartClickListener(Context context, String skuId, TrackParams track) {
        this.context = context;
        this.skuId = skuId;
        this.track = track;
    }

    @Override
    public void onClick(View v) {
        // 有的调用方没有保存context，此时用被点的view的
        Context ctx = context != null ? context : v.getContext();
        // Tracking goes out before the cart call, so the click is recorded whatever the cart
        // result.
        TrackSender.sendClick(ctx, track);
        ShoppingCartHelper.addToCart(skuId, 1, new CartResultListener(ctx));
    }
}
