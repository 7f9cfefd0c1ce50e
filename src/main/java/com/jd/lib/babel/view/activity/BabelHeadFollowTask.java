package com.jd.lib.babel.view.activity;

import android.view.View;
import android.widget.Toast;

import com.jd.lib.babel.R;

/**
 * 登录后切换关注状态并提示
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
        button.setSelected(!button.isSelected());
        Toast.makeText(head.getContext(), button.isSelected() ? R.string.babel_head_follow_success : R.string.babel_head_unfollow_success, Toast.LENGTH_SHORT).show();
    }
}
