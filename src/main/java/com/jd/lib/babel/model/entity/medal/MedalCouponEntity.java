/*
 * Plain data holder for one medal coupon, filled by field name, with no logic of its own.
 */
package com.jd.lib.babel.model.entity.medal;

import com.jingdong.common.entity.JumpEntity;

/**
 * 勋章券
 */
public class MedalCouponEntity {
    public int colorStyle;             // 0：橙色 其他：蓝色
    public String levelStr;
    public String discount;
    public String limitStr;
    public String name;
    public JumpEntity jump;            // 点击券的去处
}
