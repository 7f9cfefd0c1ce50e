/*
 * Reads the product's auction JSON once into final fields, filling gaps with defaults, and picks
 * the price to show from the status.
 */
package com.jd.lib.babel.view.view.price;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.model.entity.ProductEntity;

/**
 * 商品 auction 中的拍卖信息：状态（0 未开始 1 进行中 2 已结束）、当前价、起拍价、出价次数
 */
final class AuctionInfo {
    static final int STATUS_PRE = 0;
    static final int STATUS_ING = 1;
    static final int STATUS_OVER = 2;

    final int status;
    final String currentPrice;
    final String startPrice;
    final int bidCount;

    AuctionInfo(ProductEntity product) {
        JDJSONObject auction = product.auction;
        if (auction == null) {
            // A missing auction object becomes an empty one, so every opt call falls back to its
            // default.
            auction = new JDJSONObject();
        }
        // A missing status counts as in progress.
        status = auction.optInt("status", STATUS_ING);
        String current = auction.optString("currentPrice");
        currentPrice = TextUtils.isEmpty(current) ? product.getpPrice() : current;
        String start = auction.optString("startPrice");
        // The fallbacks chain: an empty start price uses the current price, which itself falls
        // back to the product's pPrice.
        startPrice = TextUtils.isEmpty(start) ? currentPrice : start;
        bidCount = auction.optInt("bidCount", 0);
    }

    /**
     * 未开始时展示起拍价，否则展示当前价
     */
    String shownPrice() {
        return status == STATUS_PRE ? startPrice : currentPrice;
    }
}
