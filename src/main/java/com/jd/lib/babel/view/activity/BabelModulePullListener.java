/*
 * Reacts to pull-to-refresh state changes on the module layout. Any state other than RESET hides
 * the bottom view and the floor tips. RESET schedules the same footer check that the scroll
 * listener runs when the list goes idle.
 */
package com.jd.lib.babel.view.activity;

import com.jd.lib.babel.model.verticalpulltorefresh.SimpleVerticalPullToRefreshBase;

/**
 * 下拉过程中收起回到顶部按钮和楼层提示；复位后检查列表状态
 */
final class BabelModulePullListener implements SimpleVerticalPullToRefreshBase.OnPullEventListener {

    final BabelModuleLayout layout;

    BabelModulePullListener(BabelModuleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPullEvent(SimpleVerticalPullToRefreshBase<?> refreshView, SimpleVerticalPullToRefreshBase.State state, SimpleVerticalPullToRefreshBase.PullMode mode) {
        if (state == SimpleVerticalPullToRefreshBase.State.RESET) {
            layout.scheduleRefreshCheck();
        } else {
            layout.setBottomViewVisible(false);
            layout.dismissFloorTips();
        }
    }
}
