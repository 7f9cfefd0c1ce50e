/*
 * Handles the footer's load-more callback. While the presenter reports more floor pages it loads
 * the next one. Otherwise it posts a "babel_footer_show" ExpoEvent tagged with the presenter's
 * event tag, so only subscribers of that page react.
 */
package com.jd.lib.babel.view.activity;

import com.jd.lib.babel.common.base.ExpoEvent;
import com.jd.lib.babel.view.view.ModuleFooterView;

import de.greenrobot.event.EventBus;

/**
 * 底部加载视图露出或点击重试：还有楼层分页则加载下一页，否则交给最后一层的楼层处理器
 */
final class FooterListener implements ModuleFooterView.FooterListener {

    final BabelModuleFragment fragment;

    FooterListener(BabelModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(ModuleFooterView footer) {
        if (fragment.getPresenter().hasMore()) {
            fragment.getPresenter().loadMore();
        } else {
            EventBus.getDefault().post(new ExpoEvent("babel_footer_show", fragment.getPresenter().getEventTag()));
        }
    }
}
