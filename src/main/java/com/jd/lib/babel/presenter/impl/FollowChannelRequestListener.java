/*
 * Turns a follow response into one callback. A parsed body whose code and subCode are both "0"
 * reports the server's followed value together with the entity. Anything else fails with the
 * requested action: a missing or other code, an unparsable body, or a network error.
 */
package com.jd.lib.babel.presenter.impl;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jingdong.jdsdk.network.toolbox.HttpError;
import com.jingdong.jdsdk.network.toolbox.HttpGroup;
import com.jingdong.jdsdk.network.toolbox.HttpResponse;

/**
 * 关注应答：code 和 subCode 都为 "0" 时按返回的 followed 回调结果，其余都算失败
 */
final class FollowChannelRequestListener implements HttpGroup.OnCommonListener {
    final FollowChannelPresenter presenter;
    final boolean follow;
    final PicEntity entity;

    FollowChannelRequestListener(FollowChannelPresenter presenter, boolean follow, PicEntity entity) {
        this.presenter = presenter;
        this.follow = follow;
        this.entity = entity;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        // Without a listener at response time, the result is discarded, not kept for later.
        if (presenter.listener == null) {
            return;
        }
        JDJSONObject answer;
        try {
            answer = JDJSON.parseObject(httpResponse.getString());
        } catch (Exception e) {
            answer = null;
        }
        if (answer != null && "0".equals(answer.optString("code")) && "0".equals(answer.optString("subCode"))) {
            // Reports the server's followed value, which may differ from the follow flag that was
            // requested.
            presenter.listener.onFollowResult(answer.getBooleanValue("followed"), entity);
        } else {
            // No server state is known here, so failure passes back the action that was asked for.
            presenter.listener.onFollowFailed(follow);
        }
    }

    @Override
    public void onError(HttpError httpError) {
        if (presenter.listener != null) {
            presenter.listener.onFollowFailed(follow);
        }
    }
}
