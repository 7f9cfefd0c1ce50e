/*
 * Chooses the business data type from which key the JSON contains, parses the whole object into
 * that type and attaches the parsed styleData.
 */
package com.jd.lib.babel.model.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;

/**
 * 楼层的业务数据(bizResult)：口令展示（actCode）或口令输入（actId）
 */
public class BizEntity {
    public Object bizDataEntity;

    public BizEntity(JDJSONObject jo) {
        String json = jo.toString();
        String style = jo.optString("styleData");
        // actCode is checked first, so JSON with both keys becomes a LoadTokenEntity; with neither
        // key, bizDataEntity stays null and callers must check its type.
        if (jo.containsKey("actCode")) {
            LoadTokenEntity token = JDJSON.parseObject(json, LoadTokenEntity.class);
            token.p_styleData = JDJSON.parseObject(style, LoadInputEntity.StyleData.class);
            bizDataEntity = token;
        } else if (jo.containsKey("actId")) {
            LoadInputEntity input = JDJSON.parseObject(json, LoadInputEntity.class);
            input.p_styleData = JDJSON.parseObject(style, LoadInputEntity.StyleData.class);
            bizDataEntity = input;
        }
    }
}
