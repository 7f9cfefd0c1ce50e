/*
 * Logs a click or close event for the floating icon, then asks the fragment to fade it out. It
 * passes which action happened and the entity's today and total counts from FloatIconUtils. The
 * action constants are what FloatIconFadeListener checks once the fade ends.
 */
package com.jd.lib.babel.view.activity;

import com.jd.lib.babel.common.utils.FloatIconUtils;
import com.jd.lib.babel.model.entity.BabelFloatEntity;
import com.jd.lib.babel.view.view.BabelFloatIcon;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 浮层图标点击或关闭：先淡出，动画结束后跳转或隐藏
 */
final class FloatIconClickListener implements BabelFloatIcon.OnFloatClickListener {

    /** 点击跳转 */
    static final int ACTION_CLICK = 0;
    /** 点击关闭 */
    static final int ACTION_CLOSE = 1;

    final BabelModuleFragment fragment;

    FloatIconClickListener(BabelModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFloatClick(BabelFloatEntity entity) {
        JDMtaUtils.onClick(fragment.getContext(), "Babel_FloatIcon", entity.p_activityId, entity.srv, entity.p_pageId);
        // The counts are read at tap time, before the fade starts.
        fragment.hideFloatIconWithAnimation(entity, ACTION_CLICK, FloatIconUtils.getTodayTimes(entity), FloatIconUtils.getTotalTimes(entity));
    }

    @Override
    public void onFloatClose(BabelFloatEntity entity) {
        JDMtaUtils.onClick(fragment.getContext(), "Babel_FloatIconClose", entity.p_activityId, entity.srv, entity.p_pageId);
        fragment.hideFloatIconWithAnimation(entity, ACTION_CLOSE, FloatIconUtils.getTodayTimes(entity), FloatIconUtils.getTotalTimes(entity));
    }
}
