/*
 * Logs a Babel_Search click, then opens search through DeepLinkProductListHelper from the clicked
 * view's context, passing two empty strings and null.
 */
package com.jd.lib.babel.view.activity;

import android.view.View;

import com.jingdong.common.deeplinkhelper.DeepLinkProductListHelper;

/**
 * 头部搜索：打开搜索页
 */
final class BabelHeadSearchClickListener implements View.OnClickListener {

    final BabelHead head;

    BabelHeadSearchClickListener(BabelHead head) {
        this.head = head;
    }

    @Override
    public void onClick(View v) {
        BabelHead.sendClickMta(head, "Babel_Search");
        DeepLinkProductListHelper.globelToSearch(v.getContext(), "", "", null);
    }
}
