/*
 * Plain holder for one coupon: its values and texts, style pictures, start time and countdown,
 * jump target, and its box on the floor image.
 */
package com.jd.lib.babel.model.entity;

import android.text.TextUtils;

import com.jingdong.common.entity.JumpEntity;

/**
 * 优惠券
 */
public class CouponEntity {
    public String cpId;
    public int status;                // 券状态
    public String discount;           // 面额
    public String limit;              // 使用门槛
    public String scope;              // 使用范围
    public String illus;              // 说明
    public String couponText;
    public String cpStyle;
    public String subscript;          // 角标图
    public String picUrl;
    public String skuImg;
    public String degradePic;         // 降级图
    public String beginTimeStr;       // 开始时间
    public long countDown;            // 距开始的毫秒数
    public JumpEntity jumpGd;         // 去使用的跳转
    public String srv;
    public int x;                     // 券在楼层图上的位置
    public int y;
    public int w;
    public int h;
    public long p_countDownTarget;    // 倒计时结束的时间点

    /**
     * 有券且有券文案时才展示
     */
    public static boolean isCouponInfoLegal(CouponEntity coupon) {
        // Static, so a null coupon is allowed; TextUtils.isEmpty treats both null and "" as empty,
        // while a text of a single space still passes.
        return coupon != null && !TextUtils.isEmpty(coupon.couponText);
    }
}
