/*
 * Shows the immersive RN page once its BabelNativeInfo arrives.
 */
package com.jd.lib.babel.view.activity;

import androidx.lifecycle.Observer;

import com.jingdong.common.babelrn.entity.BabelNativeInfo;

/**
 * RN页面信息就绪：展示沉浸式RN页面
 */
final class RNReadyObserver implements Observer<BabelNativeInfo> {

    final BabelActivity activity;

    RNReadyObserver(BabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(BabelNativeInfo info) {
        // Only isNative "2" opens the RN page. Nothing is shown while the activity is finishing.
        if (info != null && "2".equals(info.isNative) && !activity.isFinishing()) {
            BabelActivity.showNativeFragmentOf(activity, info);
        }
    }
}
