/*
 * Claims one coupon. receive builds a POST with the coupon id, the page ids and a risk parameter
 * object, and queues it asynchronously. CouponReceiveListener then reads the answer, updates the
 * coupon's status and calls the callback. The callback field is read only when the response
 * arrives, so setCallback may come after receive.
 */
package com.jd.lib.babel.presenter.request;

import android.content.Context;

import com.jd.lib.babel.model.entity.BabelPageInfo;
import com.jd.lib.babel.model.entity.CouponEntity;
import com.jd.lib.babel.presenter.callback.CouponCallback;
import com.jd.sec.LogoManager;
import com.jd.stat.security.jma.JMA;
import com.jingdong.common.network.HttpGroupUtils;
import com.jingdong.jdsdk.config.Configuration;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONObject;

/**
 * 领一张券：functionId babelGetCoupon，结果经 CouponCallback 回到主线程
 */
public class CouponReceiver {
    static final String FUNCTION_ID = "babelGetCoupon";

    final BabelPageInfo pageInfo;
    /**
     * The same entity the caller passed in; the response listener writes its status in place.
     */
    final CouponEntity coupon;
    CouponCallback callback;

    public CouponReceiver(BabelPageInfo pageInfo, CouponEntity coupon) {
        this.pageInfo = pageInfo;
        this.coupon = coupon;
    }

    public void setCallback(CouponCallback callback) {
        this.callback = callback;
    }

    /**
     * moduleName 为点击的埋点名，随风控参数一起上报
     */
    public void receive(Context context, String moduleName) {
        HttpSetting setting = new HttpSetting();
        setting.setPost(true);
        setting.setHost(Configuration.getPortalHost());
        setting.setOnTouchEvent(true);
        setting.setEffect(0);
        setting.setFunctionId(FUNCTION_ID);
        // A null cpId is sent as an empty string; the coupon itself must not be null.
        setting.putJsonParam("cpId", coupon.cpId == null ? "" : coupon.cpId);
        setting.putJsonParam("srv", coupon.srv);
        // Without page info, the activity and page ids are left out and childActivityUrl is sent
        // empty.
        if (pageInfo != null) {
            setting.putJsonParam("activityId", pageInfo.dataActivityId);
            setting.putJsonParam("pageId", pageInfo.pageId);
        }
        // 风控参数出错时不带
        try {
            JSONObject riskParam = new JSONObject();
            riskParam.put("childActivityUrl", pageInfo == null ? "" : pageInfo.url);
            riskParam.put("pageClickKey", moduleName);
            // getApplicationContext is called inside the try, so a null context also lands in the
            // catch and the request still goes out without riskParam.
            riskParam.put("eid", LogoManager.getInstance(context.getApplicationContext()).getLogo());
            riskParam.put("shshshfpb", JMA.getSoftFingerprint(context));
            // riskParam is attached only after every field is filled, so a failure part-way never
            // sends a partial object.
            setting.putJsonParam("riskParam", riskParam);
        } catch (Exception e) {
        }
        setting.setUseFastJsonParser(true);
        setting.setListener(new CouponReceiveListener(this));
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
}
