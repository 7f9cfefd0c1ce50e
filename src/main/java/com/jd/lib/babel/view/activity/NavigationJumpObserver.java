/*
 * Selects the bottom-navigation tab for a jump target published to this observer. Empty values and
 * the literal text "null" are ignored.
 */
package com.jd.lib.babel.view.activity;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

/**
 * 跳转到某个活动时，选中底部导航中对应的标签
 */
final class NavigationJumpObserver implements Observer<String> {

    final BabelActivity activity;

    NavigationJumpObserver(BabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String target) {
        if (!TextUtils.isEmpty(target) && !"null".equals(target)) {
            activity.selectNavTab(target);
        }
    }
}
