package com.jd.lib.babel.model.entity.medal;

/**
 * 勋章券
 */
public class MedalCouponEntity {
    public int colorStyle;             // 0：橙色 其他：蓝色
    public String levelStr;
    public String discount;
    public String limitStr;
    public String name;
}
