/*
 * Parses an ad floor. After the base floor fields, it reads three string flags and the optional
 * nested puzzle, follow-channel and notify objects. Each nested object is copied out of the JSON
 * only when it is present.
 */
package com.jd.lib.babel.model.entity.floor;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.FollowChannelEntity;
import com.jd.lib.babel.model.entity.NotifyEntity;
import com.jd.lib.babel.model.entity.puzzle.PuzzleEntity;

/**
 * 广告楼层（组合、倍数、通栏），带拼图、关注频道、活动提醒
 */
public class ADFloorEntity extends FloorEntity {
    public String isFollowChannel;             // 1：展示关注频道
    public FollowChannelEntity followChannelConfig;
    public String notifyFlag;                  // 1：展示提醒按钮
    public NotifyEntity notifyEntity;
    public String isShopLiveLbl;               // 1：展示直播角标

    @Override
    protected boolean parseData(JDJSONObject jo) {
        // The base parse result is returned unchanged, so the extra fields never make the floor
        // fail.
        boolean result = super.parseData(jo);
        picPuzzle = jo.optInt("picPuzzle");
        JDJSONObject json = jo.optJSONObject("puzzle");
        // A missing key leaves the field as it was, which is null on a new object, so renderers
        // must null-check these configs.
        if (json != null) {
            puzzle = JDJSON.parseObject(json.toString(), PuzzleEntity.class);
        }
        isFollowChannel = jo.optString("isFollowChannel");
        json = jo.optJSONObject("followChannelConfig");
        if (json != null) {
            followChannelConfig = JDJSON.parseObject(json.toString(), FollowChannelEntity.class);
        }
        notifyFlag = jo.optString("notifyFlag");
        json = jo.optJSONObject("notifyEntity");
        if (json != null) {
            notifyEntity = JDJSON.parseObject(json.toString(), NotifyEntity.class);
        }
        isShopLiveLbl = jo.optString("isShopLiveLbl");
        return result;
    }
}
