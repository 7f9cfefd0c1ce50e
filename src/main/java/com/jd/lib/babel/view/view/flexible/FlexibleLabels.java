/*
 * Turns a flexibleData value into a list of label strings, trying a JSON array first and falling
 * back to comma splitting; the result is never null, and empty input gives an empty list.
 */
package com.jd.lib.babel.view.view.flexible;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签区域的数据：flexibleData 的值是 JSON 字符串数组，或用逗号分隔的文字
 */
final class FlexibleLabels {

    private FlexibleLabels() {
    }

    static List<String> parse(String value) {
        List<String> labels = new ArrayList<>();
        if (TextUtils.isEmpty(value)) {
            return labels;
        }
        String text = value.trim();
        if (text.startsWith("[")) {
            try {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    String label = array.optString(i);
                    if (!TextUtils.isEmpty(label)) {
                        labels.add(label);
                    }
                }
                return labels;
            } catch (JSONException e) {
                // 按逗号分隔处理
            }
        }
        // Splits on both the ASCII and the full-width comma and trims each part; for example "A,
        // B,，C" gives A, B, C, and a malformed "[A" lands here as the single label "[A".
        for (String label : text.split("[,，]")) {
            if (!TextUtils.isEmpty(label.trim())) {
                labels.add(label.trim());
            }
        }
        return labels;
    }
}
