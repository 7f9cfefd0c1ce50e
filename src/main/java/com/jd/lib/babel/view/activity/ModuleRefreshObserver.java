/*
 * Turns each page-refresh tag into a "babel_module_refresh" ExpoEvent carrying that tag.
 * Subscribers compare the tag to decide which floor page reloads.
 */
package com.jd.lib.babel.view.activity;

import androidx.lifecycle.Observer;

import com.jd.lib.babel.common.base.ExpoEvent;

import de.greenrobot.event.EventBus;

/**
 * 下拉刷新：页面标志（事件标识）所指的楼层页重新请求数据
 */
final class ModuleRefreshObserver implements Observer<String> {

    final BabelActivity activity;

    ModuleRefreshObserver(BabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String tag) {
        EventBus.getDefault().post(new ExpoEvent("babel_module_refresh", tag));
    }
}
