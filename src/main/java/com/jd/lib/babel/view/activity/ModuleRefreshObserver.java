package com.jd.lib.babel.view.activity;

import androidx.lifecycle.Observer;

import com.jingdong.cleanmvp.ui.BaseFragment;

/**
 * 下拉刷新：可见的楼层页重新请求数据
 */
final class ModuleRefreshObserver implements Observer<String> {

    final BabelActivity activity;

    ModuleRefreshObserver(BabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String tag) {
        BabelModuleFragment target = activity.moduleFragment;
        for (int i = 0; i < activity.fragmentsByIndex.size(); i++) {
            BaseFragment fragment = activity.fragmentsByIndex.valueAt(i);
            if (fragment instanceof BabelModuleFragment && fragment.isVisible()) {
                target = (BabelModuleFragment) fragment;
            }
        }
        if (target != null && target.isAdded()) {
            target.getPresenter().refresh();
        }
    }
}
