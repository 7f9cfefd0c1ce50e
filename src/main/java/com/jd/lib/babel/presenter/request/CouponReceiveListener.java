/*
 * Turns a coupon response into exactly one callback. An unparsable body or a network error fails
 * with CODE_NETWORK, and a code other than "0" fails with that code and the echo text. Otherwise
 * the returned status is written onto the coupon: subCode "0" means success with subCodeMsg, and
 * any other subCode is a failure.
 */
package com.jd.lib.babel.presenter.request;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.presenter.callback.CouponCallback;
import com.jingdong.jdsdk.network.toolbox.HttpError;
import com.jingdong.jdsdk.network.toolbox.HttpGroup;
import com.jingdong.jdsdk.network.toolbox.HttpResponse;

/**
 * 领券应答：code "0" 且 subCode "0" 为成功；返回的 status 写回券上再回调
 */
final class CouponReceiveListener implements HttpGroup.OnCommonListener {
    final CouponReceiver receiver;

    CouponReceiveListener(CouponReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject answer;
        try {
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
        // 服务端给出券的新状态
        if (answer.containsKey("status")) {
            // The status is written before subCode is checked, so the shared coupon entity changes
            // even when the claim fails. For example, code "0", subCode "A1" and status 2 set
            // status 2, then call onFailure with "A1".
            receiver.coupon.status = answer.optInt("status");
        }
        String subCode = answer.optString("subCode");
        String message = answer.optString("subCodeMsg");
        if ("0".equals(subCode)) {
            if (receiver.callback != null) {
                receiver.callback.onSuccess(receiver.coupon, message);
            }
        } else {
            // An empty subCode is reported as CODE_NETWORK rather than as an empty code.
            fail(TextUtils.isEmpty(subCode) ? CouponCallback.CODE_NETWORK : subCode, message);
        }
    }

    @Override
    public void onError(HttpError httpError) {
        fail(CouponCallback.CODE_NETWORK, null);
    }

    private void fail(String code, String message) {
        // The callback is read at response time; without one, the result is dropped.
        if (receiver.callback != null) {
            receiver.callback.onFailure(receiver.coupon, code, message);
        }
    }
}
