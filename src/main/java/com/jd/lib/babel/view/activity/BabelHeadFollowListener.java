/*
 * Handles the babelFollowActivity answer. With code "0", the button's selected state is set from
 * followed and copied into headEntity.isUserFollow as 1 or 0, and a follow or unfollow toast is
 * shown. Any other code, an unparseable body or a transport error shows the single failure toast
 * and leaves the button and the entity unchanged.
 */
package com.jd.lib.babel.view.activity;

import android.view.View;
import android.widget.Toast;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.R;
import com.jingdong.jdsdk.network.toolbox.HttpError;
import com.jingdong.jdsdk.network.toolbox.HttpGroup;
import com.jingdong.jdsdk.network.toolbox.HttpResponse;

/**
 * 头部关注应答：code "0" 时按钮和头部数据按返回的 followed 选中并提示，其余提示失败
 */
final class BabelHeadFollowListener implements HttpGroup.OnCommonListener {

    final BabelHead head;
    final View button;

    BabelHeadFollowListener(BabelHead head, View button) {
        this.head = head;
        this.button = button;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject answer;
        try {
            answer = JDJSON.parseObject(httpResponse.getString());
        } catch (RuntimeException e) {
            answer = null;
        }
        if (answer == null || !"0".equals(answer.optString("code"))) {
            onError(null);
            return;
        }
        // The server's followed value decides the state, not the requested action, so the button
        // matches what the answer reports.
        button.setSelected(answer.getBooleanValue("followed"));
        // 旋转或宽度变化时头部重新绑定，按它重建按钮
        head.headEntity.isUserFollow = button.isSelected() ? 1 : 0;
        Toast.makeText(head.getContext(), button.isSelected() ? R.string.babel_head_follow_success : R.string.babel_head_unfollow_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(HttpError httpError) {
        Toast.makeText(head.getContext(), R.string.babel_head_follow_fail, Toast.LENGTH_SHORT).show();
    }
}
