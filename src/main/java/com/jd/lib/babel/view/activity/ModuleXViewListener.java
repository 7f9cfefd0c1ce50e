/*
 * XView listener for floor-triggered XViews. On display it reports an exposure with the activity
 * id and the srv, falling back to moduleId when srv is null. On close it clears the fragment's
 * xViewPending flag.
 */
package com.jd.lib.babel.view.activity;

import com.jd.lib.babel.presenter.contract.XViewListener;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 楼层触发的XView：展示时按楼层上报
 */
final class ModuleXViewListener extends XViewListener {

    final BabelModuleFragment fragment;

    ModuleXViewListener(BabelModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onXViewDisplayed() {
        super.onXViewDisplayed();
        // srv is set by LoginCallback. When it is absent, the floor's moduleId identifies the
        // exposure.
        JDMtaUtils.onClick(fragment.getContext(), "Babel_XViewExpo", fragment.getPresenter().getActivityId(), srv == null ? moduleId : srv, "");
    }

    @Override
    public void onXViewClosed() {
        super.onXViewClosed();
        fragment.xViewPending = false;
    }
}
