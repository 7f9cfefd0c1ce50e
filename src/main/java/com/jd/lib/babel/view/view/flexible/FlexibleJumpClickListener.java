/*
 * Click handler for an image element: at click time it reads the value under jumpKey from the
 * stored map, turns it into a JumpEntity with toJump, reports the click when tracking data is
 * present, then runs the jump. A value that yields no JumpEntity makes the click do nothing.
 */
package com.jd.lib.babel.view.view.flexible;

import android.text.TextUtils;
import android.view.View;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jingdong.common.entity.JumpEntity;
import com.jingdong.jdsdk.mta.JDMtaUtils;

import java.util.HashMap;

/**
 * 图片元素点击：商品 flexibleData 中 jumpKey 的值是跳转（JSON 的 JumpEntity）或网页地址，
 * 按宿主跳转打开，有 srvId 时发点击埋点
 */
final class FlexibleJumpClickListener implements View.OnClickListener {
    final FlexibleImageView imageView;
    final HashMap<String, String> data;
    final String jumpKey;

    FlexibleJumpClickListener(FlexibleImageView imageView, HashMap<String, String> data, String jumpKey) {
        this.imageView = imageView;
        this.data = data;
        this.jumpKey = jumpKey;
    }

    @Override
    public void onClick(View v) {
        JumpEntity jump = toJump(data.get(jumpKey));
        if (jump == null) {
            return;
        }
        // Tracking needs a non-empty srvId and a bound product; the jump's own srv wins over the
        // product's srv when it is set.
        if (imageView.styleEntity != null && !TextUtils.isEmpty(imageView.styleEntity.srvId) && imageView.productEntity != null) {
            JDMtaUtils.onClick(v.getContext(), imageView.styleEntity.srvId, imageView.productEntity.p_activityId,
                    TextUtils.isEmpty(jump.srv) ? imageView.productEntity.srv : jump.srv, imageView.productEntity.p_pageId);
        }
        BabelParamUtils.execJump(v.getContext(), jump);
    }

    static JumpEntity toJump(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // A value starting with '{' after trimming is treated as JumpEntity JSON; a parse error
        // returns null rather than falling back to a web address.
        if (value.trim().startsWith("{")) {
            try {
                return JDJSON.parseObject(value, JumpEntity.class);
            } catch (RuntimeException e) {
                return null;
            }
        }
        // 网页地址交给 "m" 跳转
        JumpEntity jump = new JumpEntity();
        jump.des = "m";
        JDJSONObject params = new JDJSONObject();
        params.put("url", value);
        jump.params = params.toString();
        return jump;
    }
}
