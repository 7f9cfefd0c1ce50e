/*
 * When the pull header reports that its refresh has stopped, tells the owning BabelModuleLayout to
 * finish through onRefreshComplete.
 */
package com.jd.lib.babel.view.activity;

import com.jd.lib.babel.view.view.refresh.PullHeaderView;

/**
 * 头部停止刷新后收起下拉区域
 */
final class BabelModuleHeaderListener implements PullHeaderView.HeaderListener {

    final BabelModuleLayout layout;

    BabelModuleHeaderListener(BabelModuleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onRefreshStopped(PullHeaderView header) {
        layout.onRefreshComplete();
    }
}
