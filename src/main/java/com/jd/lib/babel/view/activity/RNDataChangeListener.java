/*
 * Refreshes the whole floor list whenever any RN floor's data changes. moduleName and data are
 * ignored.
 */
package com.jd.lib.babel.view.activity;

import com.jingdong.common.babelrn.BabelRNManager;

/**
 * RN楼层数据变化后刷新楼层列表
 */
final class RNDataChangeListener implements BabelRNManager.OnRNDataChangeListener {

    final BabelModuleFragment fragment;

    RNDataChangeListener(BabelModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(String moduleName, String data) {
        // The adapter is null until the fragment has built its list.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataChanged();
        }
    }
}
