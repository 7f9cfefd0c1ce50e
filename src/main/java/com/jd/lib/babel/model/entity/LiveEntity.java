/*
 * Turns a JSON array into live items that carry the floor's page identifiers. toList parses each
 * element on its own, skips elements that are missing or fail to map, and stamps every survivor
 * with the template and with page info, babel, activity and page ids taken from floor.
 */
package com.jd.lib.babel.model.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jingdong.common.entity.JumpEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播
 */
public class LiveEntity extends BabelExtendEntity {
    public String name;
    public String pictureUrl;
    public JumpEntity jump;

    public static List<LiveEntity> toList(JDJSONArray array, String template, ConfigEntity config, int sameColor, String backgroundColor, FloorEntity floor) {
        List<LiveEntity> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            String json = array.optString(i);
            LiveEntity live = json == null ? null : JDJSON.parseObject(json, LiveEntity.class);
            if (live == null) {
                continue;
            }
            live.p_templateAndStyleId = template;
            // floor must be non-null once any element parses, because its fields are read for
            // every item.
            live.p_babelPageInfo = floor.p_babelPageInfo;
            live.p_babelId = floor.p_babelId;
            live.p_activityId = floor.p_activityId;
            live.p_pageId = floor.p_pageId;
            list.add(live);
        }
        return list;
    }
}
