/*
 * Turns a jump entity into an Intent and starts it. buildIntent picks the target from des and the
 * parsed params, then the public entry points add optional extras and call startActivity. Params
 * arrive as a JSON object string and are flattened into string extras by toBundle.
 */
package com.jd.lib.babel.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.view.activity.BabelActivity;
import com.jingdong.common.entity.JumpEntity;

/**
 * 页面参数与跳转：JumpEntity.params 为 JSON 字符串
 */
public final class BabelParamUtils {

    private BabelParamUtils() {
    }

    /**
     * 启动参数里的 url
     */
    public static String getUrl(Bundle extras) {
        // extras must not be null; a missing key returns null.
        return extras.getString("url");
    }

    /**
     * JSON 对象的每个键转成字符串放入 Bundle；空或解析失败返回 null
     */
    public static Bundle toBundle(String json) {
        // Empty input, a parse exception and a null parse result all give null, and callers treat
        // null as having no extras.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JDJSONObject object;
        try {
            object = JDJSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
        if (object == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (String key : object.keySet()) {
            Object value = object.get(key);
            // Every value becomes a string, so {"id":12} yields "12" under "id". Nested objects
            // become their toString form, and a JSON null stays a null extra.
            bundle.putString(key, value == null ? null : String.valueOf(value));
        }
        return bundle;
    }

    public static void handleJump(Context context, JumpEntity jump) {
        execJump(context, jump);
    }

    /**
     * 从某楼层跳出：参数中带上来源楼层
     */
    public static void handleJump(Context context, JumpEntity jump, String babelId) {
        // Builds the same intent as execJump, plus sourceBabelId naming the floor the jump came
        // from. Nothing starts when buildIntent returns null.
        Intent intent = buildIntent(context, jump);
        if (intent != null) {
            intent.putExtra("sourceBabelId", babelId);
            context.startActivity(intent);
        }
    }

    public static void execJump(Context context, JumpEntity jump) {
        Intent intent = buildIntent(context, jump);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * des 为 "babel" 时打开本模块的活动页，参数里有 url 时打开网页，其余按 des 交给宿主的路由
     */
    private static Intent buildIntent(Context context, JumpEntity jump) {
        // Without des no target can be chosen, so nothing is started.
        if (jump == null || TextUtils.isEmpty(jump.des)) {
            return null;
        }
        Bundle params = toBundle(jump.params);
        Intent intent;
        // "babel" takes priority even when params carry a url; it opens this module's activity.
        if ("babel".equals(jump.des)) {
            intent = new Intent(context, BabelActivity.class);
        } else if (params != null && !TextUtils.isEmpty(params.getString("url"))) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(params.getString("url")));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, new Uri.Builder().scheme("babel").authority("jump")
                    .appendPath(jump.des).appendQueryParameter("params", jump.params == null ? "" : jump.params).build());
        }
        // Params are copied as extras on all three branches, so the target activity can read each
        // key.
        if (params != null) {
            intent.putExtras(params);
        }
        // Starting an activity from a non-Activity context, such as the application context,
        // requires a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
