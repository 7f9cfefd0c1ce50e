/*
 * Finishes a floating-icon action once its fade-out animation ends. Close hides the icon. Click
 * opens the entity's xViewUrl as a floating XView when the host is a BabelActivity, otherwise runs
 * the entity's jump, and then shows the icon again.
 */
package com.jd.lib.babel.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.model.entity.BabelFloatEntity;

/**
 * 浮层图标淡出结束：关闭则隐藏；点击则打开浮层页面或跳转，图标恢复
 */
final class FloatIconFadeListener implements Animation.AnimationListener {

    final BabelModuleFragment fragment;
    final BabelFloatEntity entity;
    final int action;
    final int todayTimes;
    final int totalTimes;

    FloatIconFadeListener(BabelModuleFragment fragment, BabelFloatEntity entity, int action, int todayTimes, int totalTimes) {
        this.fragment = fragment;
        this.entity = entity;
        this.action = action;
        this.todayTimes = todayTimes;
        this.totalTimes = totalTimes;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // If the fragment no longer holds an icon, nothing is done for either action.
        if (fragment.floatIcon == null) {
            return;
        }
        if (action == FloatIconClickListener.ACTION_CLOSE) {
            fragment.floatIcon.setVisibility(View.GONE);
            return;
        }
        // An empty xViewUrl or a host that is not a BabelActivity falls back to the jump, which is
        // skipped when the fragment has no context.
        if (!TextUtils.isEmpty(entity.xViewUrl) && fragment.getActivity() instanceof BabelActivity) {
            ((BabelActivity) fragment.getActivity()).showFloatXView(entity);
        } else if (fragment.getContext() != null) {
            BabelParamUtils.execJump(fragment.getContext(), entity.jump);
        }
        // Visibility is restored after a click, so the icon stays on the page after a jump or an
        // XView.
        fragment.floatIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
