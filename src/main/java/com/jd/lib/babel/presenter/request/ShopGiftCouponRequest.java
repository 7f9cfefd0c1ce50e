/*
 * Sends the follow-shop-for-gift request for one ShopEntity and hands the answer to
 * ShopGiftListener, which updates that same shop object and then reports through Callback. request
 * stores the callback on this instance before queueing, and the listener reads it from there.
 * Calling request again on the same instance replaces the callback that any pending answer will
 * use.
 */
package com.jd.lib.babel.presenter.request;

import android.content.Context;

import com.jd.lib.babel.model.entity.ShopEntity;
import com.jd.sec.LogoManager;
import com.jingdong.common.network.HttpGroupUtils;
import com.jingdong.jdsdk.config.Configuration;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

/**
 * 关注店铺领礼包：functionId babelShopFollowGift。成功后店铺记为本地已关注(LOCAL_Y)，
 * 并带上礼包面额和类型(giftDiscount、prizeType)
 */
public class ShopGiftCouponRequest {
    static final String FUNCTION_ID = "babelShopFollowGift";

    /**
     * 结果在主线程回调；code 同 CouponCallback 的返回码("3" 未登录、"A1" 已关注过)
     */
    public interface Callback {
        void onSuccess(ShopEntity shop, String message);

        void onFailure(ShopEntity shop, String code, String message);
    }

    final Context context;
    final ShopEntity shop;
    /**
     * Set by request, not by the constructor; it stays null until then, and the listener then
     * reports nothing.
     */
    Callback callback;

    public ShopGiftCouponRequest(Context context, ShopEntity shop) {
        this.context = context;
        this.shop = shop;
    }

    public void request(Callback callback) {
        this.callback = callback;
        HttpSetting setting = new HttpSetting();
        setting.setPost(true);
        setting.setHost(Configuration.getPortalHost());
        setting.setEffect(0);
        setting.setFunctionId(FUNCTION_ID);
        // A null venderId is sent as an empty string; activityId and pageId are passed as they
        // are, null included.
        setting.putJsonParam("venderId", shop.venderId == null ? "" : shop.venderId);
        setting.putJsonParam("activityId", shop.p_dataActivityId);
        setting.putJsonParam("pageId", shop.p_pageId);
        try {
            // Any exception while reading this value is swallowed, so the request still goes out,
            // only without eid.
            setting.putJsonParam("eid", LogoManager.getInstance(context.getApplicationContext()).getLogo());
        } catch (Exception e) {
        }
        setting.setUseFastJsonParser(true);
        setting.setListener(new ShopGiftListener(this));
        // Queued on an asynchronous pool, so this method returns before any answer arrives.
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
}
