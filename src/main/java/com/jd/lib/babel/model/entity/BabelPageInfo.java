/*
 * Plain holder for page-wide ids, title, colors, address and layout flags.
 */
package com.jd.lib.babel.model.entity;

import com.jd.framework.json.JDJSONObject;

/**
 * 页面信息，解析楼层时传给每个楼层
 */
public class BabelPageInfo {
    public String babelId;
    public String dataActivityId;
    public String mtaActivityId;
    public String pageId;
    public String firstTabActivityId;      // 一级活动ID
    public String titleName;               // 页面标题
    public String pageBgColor;             // 页面背景色
    public String url;                     // 页面地址
    public boolean hasDslMap;              // 页面是否下发ViewKit的DSL映射
    public boolean stagger;
    /**
     * Kept as a parsed JSON object rather than mapped to fields.
     */
    public JDJSONObject layoutConfig;      // 页面布局配置（下拉区域背景色等）                // 是否瀑布流页面

    /**
     * Plain accessor for stagger, which can also be set directly because the field is public.
     */
    public boolean isStagger() {
        return stagger;
    }
}
