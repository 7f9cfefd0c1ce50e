/*
 * Turns the babelShopFollowGift answer into a call on the request's Callback, writing follow and
 * gift state into the request's shared ShopEntity before reporting. An unparseable body and a
 * transport error both become CouponCallback.CODE_NETWORK with no message. A code other than "0"
 * fails with the server's echo text; with code "0", subCode decides between success and failure.
 */
package com.jd.lib.babel.presenter.request;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.presenter.callback.CouponCallback;
import com.jingdong.jdsdk.network.toolbox.HttpError;
import com.jingdong.jdsdk.network.toolbox.HttpGroup;
import com.jingdong.jdsdk.network.toolbox.HttpResponse;

/**
 * 关注有礼应答：成功或已关注过时店铺记为已关注，礼包信息写回店铺
 */
final class ShopGiftListener implements HttpGroup.OnCommonListener {
    final ShopGiftCouponRequest request;

    ShopGiftListener(ShopGiftCouponRequest request) {
        this.request = request;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject answer;
        try {
            // A parse exception falls through to the same network failure as a null result.
            answer = JDJSON.parseObject(httpResponse.getString());
        } catch (Exception e) {
            answer = null;
        }
        if (answer == null) {
            fail(CouponCallback.CODE_NETWORK, null);
            return;
        }
        String code = answer.optString("code");
        if (!"0".equals(code)) {
            fail(code, answer.optString("echo"));
            return;
        }
        String subCode = answer.optString("subCode");
        String message = answer.optString("subCodeMsg");
        // followed is applied before subCode is checked, so the shop is marked LOCAL_Y even when
        // the gift itself fails with a non-"0" subCode.
        if (answer.getBooleanValue("followed")) {
            request.shop.hasFollowed = "LOCAL_Y";
        }
        if ("0".equals(subCode)) {
            request.shop.giftDiscount = answer.optString("giftDiscount");
            // prizeType keeps its previous value when the answer lacks the field, while
            // giftDiscount is overwritten in every case.
            request.shop.prizeType = answer.optString("prizeType", request.shop.prizeType);
            if (request.callback != null) {
                request.callback.onSuccess(request.shop, message);
            }
        } else {
            fail(subCode, message);
        }
    }

    @Override
    public void onError(HttpError httpError) {
        fail(CouponCallback.CODE_NETWORK, null);
    }

    /**
     * Does nothing when no callback was set.
     */
    private void fail(String code, String message) {
        if (request.callback != null) {
            request.callback.onFailure(request.shop, code, message);
        }
    }
}
