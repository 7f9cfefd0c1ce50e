/*
 * Plain holder for coupon floor settings: guide texts and links, background, layout and button
 * style.
 */
package com.jd.lib.babel.model.entity;

/**
 * 券楼层配置：登录/PLUS/白条引导文案和链接，背景和按钮样式
 */
public class CouponGuideEntity {
    public String loginUrl;
    public String loginCopywrite;
    public String plusUrl;
    public String plusCopywrite;
    public String plusRenewCopywrite;
    public String iouGuideUrl;
    public String iouGuideText;
    public String bgStyle;             // 1：图片背景
    public String bgPic;
    public int picWidth;
    public int picHeight;
    public String layoutStyle;
    public String cpContent;           // 1：计时中的券单独倒计时
    public String jumpGuide;           // 1：已领取可去使用
    public String picBgColor;
    public String showSku;
    public String buttonColor;

    public boolean isBgIsPic() {
        // Only the exact string "1" counts, so null, "0" or " 1" give false; putting the constant
        // first avoids a null pointer.
        return "1".equals(bgStyle);
    }
}
