/*
 * Routes the head navigator's back and share actions. Back forwards to the activity's
 * onBackPressed when an activity is set. Share logs Babel_Share, fills a new ShareInfo through
 * BabelHead.fillKeyShareInfo and opens the share dialog.
 */
package com.jd.lib.babel.view.activity;

import com.jd.lib.babel.presenter.navigator.BabelCommonNavigator;
import com.jingdong.common.entity.ShareInfo;
import com.jingdong.common.utils.ShareUtil;

/**
 * 头部按钮：返回、分享（含口令分享信息）
 */
final class BabelHeadNavigatorListener implements BabelCommonNavigator.NavigatorListener {

    final BabelHead head;

    BabelHeadNavigatorListener(BabelHead head) {
        this.head = head;
    }

    @Override
    public void onBack() {
        if (head.activity != null) {
            head.activity.onBackPressed();
        }
    }

    @Override
    public void onShare() {
        BabelHead.sendClickMta(head, "Babel_Share");
        // The click is logged even when there is no head data, and in that case no dialog opens.
        if (head.headEntity == null) {
            return;
        }
        ShareInfo shareInfo = new ShareInfo();
        BabelHead.fillKeyShareInfo(head, shareInfo);
        ShareUtil.showShareDialog(head.activity, shareInfo);
    }
}
