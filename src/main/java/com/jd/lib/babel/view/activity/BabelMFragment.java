/*
 * Web fragment for M pages that reports its web view's scroll position to a parent
 * ScrollYListener, but only while the fragment is visible. Visibility is tracked through
 * setUserVisibleHint, onHiddenChanged, onResume and onStop. Each time the fragment becomes
 * visible, it sends the last recorded scrollY again so the parent header matches the page.
 */
package com.jd.lib.babel.view.activity;

import androidx.fragment.app.Fragment;

import com.jingdong.common.web.entity.WebEntity;
import com.jingdong.common.web.ui.CommonMFragment;
import com.jingdong.common.web.ui.JDWebView;

/**
 * M页Fragment，可见时向父Fragment通知scrollY
 */
public class BabelMFragment extends CommonMFragment {

    // 记录当前scrollY
    private int scrollY = 0;
    /**
     * Becomes true only through onBecomeVisible, and turns false when hidden, when the visible
     * hint is cleared, or in onStop.
     */
    private boolean visible = false;

    @Override
    public void initWeb() {
        super.initWeb();
        JDWebView w = getJdWebView();
        WebEntity entity = getWebEntity();
        // The scroll listener is attached only when the top bar is hidden and both the entity and
        // the web view exist.
        if (entity != null && entity.isTopBarGone && w != null) {
            w.getWebView().addWebViewScrollListener(new BabelMWebScrollListener(this));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onBecomeVisible();
        } else {
            visible = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onBecomeVisible();
        } else {
            visible = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume counts as visible only if the fragment is both hinted visible and not hidden.
        if(getUserVisibleHint() && !isHidden()) {
            onBecomeVisible();
        }
    }

    private void onBecomeVisible() {
        visible = true;
        // 重新通知当前scrollY
        updateScrollY(scrollY);
    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;
    }

    /**
     * 记录scrollY，可见时立即通知父Fragment
     * @param scrollY
     */
    final void updateScrollY(int scrollY) {
        // The value is recorded even while invisible, so onBecomeVisible can send it later.
        this.scrollY = scrollY;
        Fragment parent = getParentFragment();
        if(visible && parent != null && parent instanceof ScrollYListener) {
            ((ScrollYListener)parent).onParentScrollY(scrollY);
        }
    }
}
