/*
 * Refreshes every loaded floor page when the page-refresh value changes; the tag itself is not
 * used. The main moduleFragment is refreshed first. Then each cached tab fragment that is a
 * BabelModuleFragment is refreshed.
 */
package com.jd.lib.babel.view.activity;

import androidx.lifecycle.Observer;

import com.jingdong.cleanmvp.ui.BaseFragment;

/**
 * 整页刷新：所有已加载的楼层页重新请求数据
 */
final class PageRefreshObserver implements Observer<String> {

    final BabelActivity activity;

    PageRefreshObserver(BabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String tag) {
        if (activity.moduleFragment != null && activity.moduleFragment.isAdded()) {
            activity.moduleFragment.getPresenter().refresh();
        }
        for (int i = 0; i < activity.fragmentsByIndex.size(); i++) {
            BaseFragment fragment = activity.fragmentsByIndex.valueAt(i);
            // Skips the main fragment so it is not refreshed twice. Also skips fragments not yet
            // added, whose presenter may have no page to reload.
            if (fragment instanceof BabelModuleFragment && fragment != activity.moduleFragment && fragment.isAdded()) {
                ((BabelModuleFragment) fragment).getPresenter().refresh();
            }
        }
    }
}
