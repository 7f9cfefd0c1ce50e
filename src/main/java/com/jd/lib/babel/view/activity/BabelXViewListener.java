/*
 * XView listener with two modes, chosen by the constructor. Built for the activity, it passes the
 * entity's url, or an empty string when the entity is null, to the optional displayed and closed
 * JDCallbacks. Built for a fragment, it logs Babel_XViewExpo on display and clears the fragment's
 * xViewPending and autoShowXView flags on close. Both overrides call the XViewListener base first.
 */
package com.jd.lib.babel.view.activity;

import com.jd.lib.babel.presenter.contract.XViewListener;
import com.jingdong.common.XView.XViewEntity;
import com.jingdong.common.jdreactFramework.JDCallback;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 活动页XView回调：RN打开的浮层回调RN，页面自动弹出的浮层记录状态
 */
final class BabelXViewListener extends XViewListener {

    final BabelActivity activity;
    final BabelModuleFragment fragment;
    final boolean registerReceiver;
    final XViewEntity entity;
    final JDCallback displayedCallback;
    final JDCallback closedCallback;

    BabelXViewListener(BabelActivity activity, boolean registerReceiver, XViewEntity entity, String srv, JDCallback displayedCallback, JDCallback closedCallback) {
        this.activity = activity;
        this.fragment = null;
        this.registerReceiver = registerReceiver;
        this.entity = entity;
        // srv is inherited from XViewListener. The fragment constructor does not set it, yet the
        // exposure event still sends whatever value it holds.
        this.srv = srv;
        this.displayedCallback = displayedCallback;
        this.closedCallback = closedCallback;
    }

    BabelXViewListener(BabelModuleFragment fragment) {
        this.activity = null;
        this.fragment = fragment;
        this.registerReceiver = false;
        this.entity = null;
        this.displayedCallback = null;
        this.closedCallback = null;
    }

    @Override
    public void onXViewDisplayed() {
        super.onXViewDisplayed();
        if (displayedCallback != null) {
            displayedCallback.invoke(entity == null ? "" : entity.url);
        }
        if (fragment != null) {
            JDMtaUtils.onClick(fragment.getContext(), "Babel_XViewExpo", fragment.getPresenter().getActivityId(), srv, "");
        }
    }

    @Override
    public void onXViewClosed() {
        super.onXViewClosed();
        if (closedCallback != null) {
            closedCallback.invoke(entity == null ? "" : entity.url);
        }
        if (fragment != null) {
            // Both flags are cleared on every close, whatever closed the XView.
            fragment.xViewPending = false;
            fragment.autoShowXView = false;
        }
    }
}
