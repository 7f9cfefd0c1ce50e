/*
 * Stand-in for the host's JSON array: a fastjson JSONArray with the org.json-style opt* readers.
 */
package com.jd.framework.json;

import com.alibaba.fastjson.JSONArray;

import java.util.List;
import java.util.Map;

public class JDJSONArray extends JSONArray {

    JDJSONArray(List<Object> list) {
        super(list);
    }

    @Override
    public JDJSONObject getJSONObject(int index) {
        Object v = get(index);
        JDJSONObject o = (JDJSONObject) JDJSON.wrap(super.getJSONObject(index));
        if (v instanceof Map && o != v) {
            set(index, o);
        }
        return o;
    }

    public JDJSONObject optJSONObject(int index) {
        return index >= 0 && index < size() && get(index) instanceof Map ? getJSONObject(index) : null;
    }

    public String optString(int index) {
        Object v = index >= 0 && index < size() ? get(index) : null;
        return v == null ? "" : v.toString();
    }
}
