/*
 * Stand-in for the host's JSON facade: hands on to fastjson. Objects and arrays come back as
 * JDJSONObject / JDJSONArray; entities are filled by fastjson (public fields by name).
 */
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class JDJSON {

    public static Object parse(String text) {
        return wrap(JSON.parse(text));
    }

    public static JDJSONObject parseObject(String text) {
        return (JDJSONObject) wrap(JSON.parseObject(text));
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    // fastjson 的对象/数组包成 JD 类型（共用同一份数据）
    static Object wrap(Object o) {
        if (o instanceof JSONObject && !(o instanceof JDJSONObject)) {
            return new JDJSONObject(((JSONObject) o).getInnerMap());
        }
        if (o instanceof JSONArray && !(o instanceof JDJSONArray)) {
            return new JDJSONArray(((JSONArray) o));
        }
        return o;
    }
}
