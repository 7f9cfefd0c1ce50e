/*
 * Logs a Babel_Follow click, then hands BabelHeadFollowTask for the clicked button to
 * LoginUserHelper's executeLoginRunnable with the head's activity.
 */
package com.jd.lib.babel.view.activity;

import android.view.View;

/**
 * 头部关注按钮：登录后切换关注状态
 */
final class BabelHeadFollowClickListener implements View.OnClickListener {

    final BabelHead head;

    BabelHeadFollowClickListener(BabelHead head) {
        this.head = head;
    }

    @Override
    public void onClick(final View v) {
        BabelHead.sendClickMta(head, "Babel_Follow");
        com.jingdong.common.login.LoginUserHelper.getInstance().executeLoginRunnable(head.activity, new BabelHeadFollowTask(head, v));
    }
}
