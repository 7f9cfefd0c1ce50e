/*
 * Handles bottom-nav taps inside a module page. Every tap is logged with the tab's srv, and a tap
 * on a different tab that has a jump runs that jump. It always returns false, so the caller never
 * moves its selection and the current tab stays highlighted.
 */
package com.jd.lib.babel.view.activity;

import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.model.entity.NavigationEntity;
import com.jd.lib.babel.view.view.nav.BabelBottomNavView;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 页面底部导航：点击其他标签跳转到对应页面，当前标签不动
 */
final class BottomNavSelectListener implements BabelBottomNavView.OnTabSelectListener {

    final BabelModuleFragment fragment;
    final BabelBottomNavView bottomNav;

    BottomNavSelectListener(BabelModuleFragment fragment, BabelBottomNavView bottomNav) {
        this.fragment = fragment;
        this.bottomNav = bottomNav;
    }

    @Override
    public boolean onTabSelected(int position, NavigationEntity entity) {
        JDMtaUtils.onClick(fragment.getContext(), "Babel_BottomNevigation", bottomNav.getMtaActivityId(),
                entity.jump == null ? "" : entity.jump.getSrv(), bottomNav.getMtaPageId());
        // Reselecting the current tab, a tab without a jump, or a fragment with no context stops
        // right after logging.
        if (position == bottomNav.getSelectedPosition() || entity.jump == null || fragment.getContext() == null) {
            return false;
        }
        BabelParamUtils.execJump(fragment.getContext(), entity.jump);
        // 跳转到其他页面，本页标签保持选中
        return false;
    }
}
