/*
 * Sliding ad floor that reads its own four settings, then leaves the rest of parsing to
 * FloorEntity.
 */
package com.jd.lib.babel.model.entity;

import com.jd.framework.json.JDJSONObject;

/**
 * 滑动广告楼层(advertsliding)
 */
public class FrameAdsFloorEntity extends FloorEntity {
    public int floorTopPadding;         // 广告距楼层顶部的距离
    public String showAnchor;           // 0：不显示页码
    public String anchorForeColor;      // 页码颜色
    public String isFollowChannel;      // 1：图片可关注频道

    @Override
    protected boolean parseData(JDJSONObject jo) {
        // These fields are set before super runs, so they are filled even when the base parse
        // returns false.
        floorTopPadding = jo.optInt("floorTopPadding");
        showAnchor = jo.optString("showAnchor");
        anchorForeColor = jo.optString("anchorForeColor");
        isFollowChannel = jo.optString("isFollowChannel");
        return super.parseData(jo);
    }
}
