/*
 * Builds the babelFollowActivity request and queues it on the activity's HTTP group, taking the
 * action from the button's current selected state; the listener then sets the button from the
 * answer.
 */
package com.jd.lib.babel.view.activity;

import android.view.View;

import com.jingdong.jdsdk.network.toolbox.HttpSetting;

/**
 * 登录后关注/取消关注本活动，按钮和提示按应答（BabelHeadFollowListener）
 */
final class BabelHeadFollowTask implements Runnable {

    final BabelHead head;
    final View button;

    BabelHeadFollowTask(BabelHead head, View button) {
        this.head = head;
        this.button = button;
    }

    @Override
    public void run() {
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("babelFollowActivity");
        setting.putJsonParam("activityId", head.headEntity.p_dataActivityId);
        // Selected counts as followed, so "0" asks to unfollow and "1" to follow; the button
        // itself is not toggled here.
        setting.putJsonParam("action", button.isSelected() ? "0" : "1");
        setting.setListener(new BabelHeadFollowListener(head, button));
        head.activity.getHttpGroupWithNPSGroup().add(setting);
    }
}
