/*
 * Holder for a bottom navigation jump; getParamValue parses the params JSON string again on every
 * call and returns one value from it.
 */
package com.jd.lib.babel.model.entity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;

/**
 * 底部导航的跳转
 */
public class BabelJumpEntity {
    public String params;      // 跳转参数json
    public String srv;
    public String jsonSrv;

    public String getSrv() {
        return srv;
    }

    /**
     * 取跳转参数里的值，没有时返回null
     */
    public Object getParamValue(String key) {
        // Null or empty params return null before any parsing; a missing key also gives null.
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        JDJSONObject object = (JDJSONObject) JDJSON.parse(params);
        return object == null ? null : object.get(key);
    }
}
