/*
 * Plain holder for settings shared by floors: size and position, background, text and card colors,
 * the separator line, display switches, picture size, flexible nodes and card size.
 */
package com.jd.lib.babel.model.entity;

import java.util.List;

/**
 * 楼层公用配置(config)
 */
public class ConfigEntity {
    public int width;
    public int height;
    public int x;
    public int y;
    public String bgStyle;
    public String bgPic;
    public String backgroundColor;
    public String backgroundImgUrl;
    public int sameColor;
    public String textColor;
    public String cardBgColor;
    public String segmentLine;            // 1：显示分割线
    public String floorBgColor;           // 分割线颜色
    public int slSameColor;               // 分割线同色
    public String slColor;
    public String showSubTitle;
    public String showPublisher;
    public String showCollectCount;
    public String showAdCount;            // 1：显示广告数
    public String adCountColor;
    /**
     * Picture size, kept apart from the floor width and height above.
     */
    public int picWidth;
    public int picHeight;
    public String subTitle;
    public String picStyle;
    public List<FlexibleNodeConfig> flexibleNodeList;
    /**
     * Card size holder whose toString gives a width_height string.
     */
    public CardConfig mCardConfig;
    public long p_timeMillis;
    public String p_babelId;
    public String p_activityId;
    public String p_pageId;
}
