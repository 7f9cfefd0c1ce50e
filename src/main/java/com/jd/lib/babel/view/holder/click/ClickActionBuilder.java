/*
 * Collects product details for a card and turns them into a click listener that opens product
 * detail. The setters chain and may be called in any order, but setProduct keeps an image or name
 * that is already set. build() copies the non-empty values into a new Bundle at that moment, so
 * setter calls made after build do not change a listener that was already built.
 */
package com.jd.lib.babel.view.holder.click;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.model.track.TrackParams;

/**
 * 商品卡片点击：收集skuId、图片名称、点击上报地址和埋点，build()得到点击监听，点击后发埋点并打开商品详情
 */
public final class ClickActionBuilder {

    /**
     * The context and skuId are fixed at construction; every other field stays null until its
     * setter runs.
     */
    final Context context;
    final String skuId;
    String imageUrl;
    String name;
    String clickUrl;
    String price;
    TrackParams track;

    public ClickActionBuilder(Context context, String skuId) {
        this.context = context;
        this.skuId = skuId;
    }

    /**
     * 带上商品的图片、名称和价格，详情页打开前可先展示
     */
    public ClickActionBuilder setProduct(ProductEntity product) {
        // A null product leaves every field unchanged.
        if (product != null) {
            if (imageUrl == null) {
                imageUrl = product.pictureUrl;
            }
            if (name == null) {
                name = product.name;
            }
            // Price is overwritten on every call, unlike image and name, which are filled only
            // while still null.
            price = product.getpPrice();
        }
        return this;
    }

    /**
     * Overwrites both values. Called after setProduct, it replaces the product's picture and name;
     * called before, it makes setProduct keep these values.
     */
    public ClickActionBuilder setImageAndName(String imageUrl, String name) {
        this.imageUrl = imageUrl;
        this.name = name;
        return this;
    }

    /**
     * 广告点击上报地址，交给详情页
     */
    public ClickActionBuilder setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
        return this;
    }

    public ClickActionBuilder setTrackParams(TrackParams track) {
        this.track = track;
        return this;
    }

    /**
     * 没有skuId时点击什么也不做
     */
    public View.OnClickListener build() {
        Bundle extras = new Bundle();
        putIfPresent(extras, "imageUrl", imageUrl);
        putIfPresent(extras, "name", name);
        putIfPresent(extras, "price", price);
        putIfPresent(extras, "clickUrl", clickUrl);
        // With no TrackParams, no srv entry is added, and the action receives a null track.
        if (track != null) {
            // The track's eventParam travels under the key srv, while the same TrackParams object
            // also goes to the action for the click report.
            putIfPresent(extras, "srv", track.eventParam);
        }
        // An empty or null skuId still yields a listener, because the check is made at click time.
        return new ProductClickAction(context, skuId, extras, track);
    }

    private static void putIfPresent(Bundle bundle, String key, String value) {
        // Null and empty strings are both skipped, so a key is present only when it has content.
        if (!TextUtils.isEmpty(value)) {
            bundle.putString(key, value);
        }
    }
}
