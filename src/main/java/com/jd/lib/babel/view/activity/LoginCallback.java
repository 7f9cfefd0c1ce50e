/*
 * Deferred task that shows a floor's XView. It runs only if the fragment is still added. It then
 * passes the jump's srv to the fragment's XView listener.
 */
package com.jd.lib.babel.view.activity;

import com.jingdong.common.XView.XViewEntity;
import com.jingdong.common.entity.JumpEntity;

/**
 * 登录后展示楼层触发的XView
 */
final class LoginCallback implements Runnable {

    final BabelModuleFragment fragment;
    final XViewEntity xViewEntity;
    final JumpEntity jump;
    final String moduleId;

    LoginCallback(BabelModuleFragment fragment, XViewEntity xViewEntity, JumpEntity jump, String moduleId) {
        this.fragment = fragment;
        this.xViewEntity = xViewEntity;
        this.jump = jump;
        this.moduleId = moduleId;
    }

    @Override
    public void run() {
        // The task can run after the fragment was removed, so nothing is shown unless it is still
        // attached.
        if (fragment.isAdded()) {
            fragment.showModuleXView(xViewEntity, moduleId);
            if (fragment.xViewListener != null) {
                // Once srv is set, ModuleXViewListener reports it instead of moduleId when the
                // XView is displayed.
                fragment.xViewListener.srv = jump.getSrv();
            }
        }
    }
}
