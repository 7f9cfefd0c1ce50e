/*
 * Reads how often a float icon has been shown. The count comes from a preference whose key is the
 * entity's jump.params string and whose value is a JSON record. A missing entity, jump, params or
 * preference value, or an unparsable record, reads as 0.
 */
package com.jd.lib.babel.common.utils;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.model.entity.BabelFloatEntity;
import com.jingdong.common.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 浮层图标的显示次数，按 jump.params 存在偏好中：
 * {"floaticon_todaytimes":"yyyyMMdd|n","floaticon_totaltimes":m}
 */
public final class FloatIconUtils {

    private FloatIconUtils() {
    }

    public static int getTodayTimes(BabelFloatEntity entity) {
        JDJSONObject record = read(entity);
        String today = record == null ? null : record.getString("floaticon_todaytimes");
        if (TextUtils.isEmpty(today)) {
            return 0;
        }
        // The bar is escaped because split takes a regex; an unescaped "|" would split between
        // every character.
        String[] parts = today.split("\\|");
        // Compares against today's date in the device's default time zone. A record with today's
        // date and count 3 returns 3; a record from an earlier day, or without exactly two parts,
        // returns 0.
        String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // 记录是前一天的则今天从 0 开始
        if (parts.length != 2 || !date.equals(parts[0])) {
            return 0;
        }
        try {
            // A non-numeric count also returns 0.
            return Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getTotalTimes(BabelFloatEntity entity) {
        JDJSONObject record = read(entity);
        return record == null ? 0 : record.getIntValue("floaticon_totaltimes");
    }

    private static JDJSONObject read(BabelFloatEntity entity) {
        if (entity == null || entity.jump == null || TextUtils.isEmpty(entity.jump.params)) {
            return null;
        }
        // The params string itself is the preference key, so icons with the same params share one
        // record.
        String value = CommonUtil.getStringFromPreference(entity.jump.params, "");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return JDJSON.parseObject(value);
        } catch (Exception e) {
            return null;
        }
    }
}
