/*
 * Stand-in for the host's JSON object: a fastjson JSONObject with the org.json-style opt* readers.
 * Nested objects and arrays are handed out as JDJSONObject / JDJSONArray over the same data.
 */
package com.jd.framework.json;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class JDJSONObject extends JSONObject {

    public JDJSONObject() {
    }

    JDJSONObject(Map<String, Object> map) {
        super(map);
    }

    @Override
    public JDJSONObject getJSONObject(String key) {
        Object v = get(key);
        JDJSONObject o = (JDJSONObject) JDJSON.wrap(super.getJSONObject(key));
        if (v instanceof Map && o != v) {
            put(key, o);
        }
        return o;
    }

    @Override
    public JDJSONArray getJSONArray(String key) {
        Object v = get(key);
        JDJSONArray a = (JDJSONArray) JDJSON.wrap(super.getJSONArray(key));
        if (v instanceof List && a != v) {
            put(key, a);
        }
        return a;
    }

    public JDJSONObject optJSONObject(String key) {
        return get(key) instanceof Map ? getJSONObject(key) : null;
    }

    public JDJSONArray optJSONArray(String key) {
        return get(key) instanceof List ? getJSONArray(key) : null;
    }

    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String defaultValue) {
        Object v = get(key);
        return v == null ? defaultValue : v.toString();
    }

    public int optInt(String key) {
        return optInt(key, 0);
    }

    public int optInt(String key, int defaultValue) {
        try {
            Integer v = getInteger(key);
            return v == null ? defaultValue : v;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
