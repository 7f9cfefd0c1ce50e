/*
 * Plain holder for page header settings: the title and its display mode, icon colors for each
 * state, the search box, and the share, follow and navigation buttons. The static helper turns the
 * raw navigation button maps into JSON objects.
 */
package com.jd.lib.babel.model.entity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 页面头部
 */
public class BabelHeadEntity extends BabelExtendEntity {
    public String name;                       // 标题
    public int nameType;                      // 0：普通 1：沉浸式 2：隐藏头部
    public int showTitle;
    public String imgUrl;                     // 标题图
    public String opimgUrl;                   // 沉浸式标题图
    public String slideUpBgColor;             // 上滑后的背景色
    public String titleBgImgUrl;              // 头部背景图
    public int hideTitleForImmer;             // 1：沉浸式隐藏标题
    public int immerIconFontColor;            // 沉浸式图标颜色 0：白
    public int routineStyleIconFontColor;     // 普通图标颜色 0：白
    public int slideUpIconFontColor;          // 上滑后图标颜色
    public int searchBox;                     // 1：展示搜索框
    public SearchBoxConfig searchBoxConfig;
    public SearchBoxConfig slideUpSearchBoxConfig;
    public int shareButton;
    public int showSSImg;                     // 分享和搜索图标
    public int favShopButton;                 // 1：关注按钮
    public int isUserFollow;                  // 1：当前用户已关注本活动（关注按钮选中）
    public String channelId;                  // 频道关注
    public KeyShareInfoEntity keyShareInfo;   // 口令分享
    public List<Map<String, Object>> naviConfig;  // 导航按钮配置

    /**
     * 导航按钮配置转为导航栏参数
     */
    public static List<JSONObject> getNaviConfigParams(BabelHeadEntity entity) {
        // Always returns a new list, never null; a null entity or a null naviConfig yields an
        // empty list.
        List<JSONObject> list = new ArrayList<>();
        if (entity != null && entity.naviConfig != null) {
            for (Map<String, Object> item : entity.naviConfig) {
                // Null entries are skipped, so the result can be shorter than naviConfig while
                // order is kept; for example [map, null, map] gives two objects.
                if (item != null) {
                    list.add(new JSONObject(item));
                }
            }
        }
        return list;
    }

    /**
     * 搜索框样式
     */
    public static class SearchBoxConfig {
        public String searchBoxStyle;
        public String imgUrl;
    }
}
