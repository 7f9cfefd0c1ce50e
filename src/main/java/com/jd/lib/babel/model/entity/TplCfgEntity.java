/*
 * Holds int switches for shop and product parts of a template, plus coupon style and name line
 * count.
 */
package com.jd.lib.babel.model.entity;

/**
 * 楼层模板的展示开关
 */
public class TplCfgEntity {
    public int showLogo;
    public int showName;
    public int showSlgn;
    public int showLbl;
    public int showAttn;
    public int showAuxPic;
    public int showCps;
    public int couponStyle;
    public int showPrice;
    public int proNameLine;
    public CouponGuideEntity p_couponGuideEntity;
}
