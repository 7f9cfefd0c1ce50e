/*
 * Sends one asynchronous follow or unfollow request per call and passes the answer to whatever
 * FollowChannelListener is set when the response arrives. The request listener reads this
 * presenter's listener field at that moment, so it can still be set or cleared after sending.
 */
package com.jd.lib.babel.presenter.impl;

import com.jd.lib.babel.model.entity.PicEntity;
import com.jd.lib.babel.presenter.contract.FollowChannelListener;
import com.jingdong.common.network.HttpGroupUtils;
import com.jingdong.jdsdk.config.Configuration;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

/**
 * 关注/取消关注频道：functionId babelFollowChannel，结果交给 FollowChannelListener
 */
public class FollowChannelPresenter {
    static final String FUNCTION_ID = "babelFollowChannel";

    /**
     * Package-visible so FollowChannelRequestListener can read it when a response arrives; null
     * means results are dropped.
     */
    FollowChannelListener listener;

    public void setFollowChannelListener(FollowChannelListener listener) {
        this.listener = listener;
    }

    /**
     * follow 为 true 时关注，否则取消关注；index 为广告在楼层中的位置
     */
    public void followChannel(boolean follow, PicEntity entity, int index, String channelId) {
        HttpSetting setting = new HttpSetting();
        setting.setPost(true);
        setting.setHost(Configuration.getPortalHost());
        setting.setEffect(0);
        setting.setNotifyUser(false);
        setting.setFunctionId(FUNCTION_ID);
        setting.putJsonParam("channelId", channelId == null ? "" : channelId);
        setting.putJsonParam("action", follow ? "1" : "0");
        setting.putJsonParam("index", index);
        setting.setUseFastJsonParser(true);
        // A fresh listener per call keeps that request's follow flag and entity, so overlapping
        // requests each report their own values.
        setting.setListener(new FollowChannelRequestListener(this, follow, entity));
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
}
