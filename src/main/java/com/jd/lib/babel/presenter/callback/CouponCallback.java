/*
 * Reports the result of claiming a coupon. Success carries the server message, and failure carries
 * one of the listed codes or another server code. The codes are strings, so compare them with
 * equals, not ==.
 */
package com.jd.lib.babel.presenter.callback;

import com.jd.lib.babel.model.entity.CouponEntity;

/**
 * 领券结果，CouponReceiver 在主线程回调。回调前券的 status 已按服务端返回更新
 * (1 已领取、2 已抢光、3 今日已领取、4 今日已抢光、5 未开始)。
 */
public interface CouponCallback {
    String CODE_NETWORK = "-1";        // 网络失败
    String CODE_NOT_LOGIN = "3";       // 未登录：弹登录引导
    String CODE_RECEIVED = "A1";       // 已领过
    String CODE_SOLD_OUT = "A2";       // 已抢光
    String CODE_NOT_START = "A3";      // 未开始
    String CODE_NEED_PLUS = "A4";      // PLUS专享，未开通：弹开通引导
    String CODE_PLUS_EXPIRED = "A5";   // PLUS已过期：弹续费引导

    /**
     * 领取成功；message 为服务端提示，可能为空
     */
    void onSuccess(CouponEntity coupon, String message);

    /**
     * 领取失败；code 为上面的返回码之一，或服务端的其他码
     */
    void onFailure(CouponEntity coupon, String code, String message);
}
