/*
 * LiveData observer that scrolls the activity's module fragment to the top on a true value. Null
 * or false values are ignored, as is a fragment or moduleLayout not yet created.
 */
package com.jd.lib.babel.view.activity;

import androidx.lifecycle.Observer;

/**
 * 其他页面要求楼层页回到顶部
 */
final class BackToTopObserver implements Observer<Boolean> {

    final BabelActivity activity;

    BackToTopObserver(BabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean backToTop) {
        if (Boolean.TRUE.equals(backToTop) && activity.moduleFragment != null && activity.moduleFragment.moduleLayout != null) {
            activity.moduleFragment.scrollToTop();
        }
    }
}
