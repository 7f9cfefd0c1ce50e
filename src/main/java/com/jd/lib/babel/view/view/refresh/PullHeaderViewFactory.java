/*
 * Creates one PullHeaderView per request and keeps a weak reference to each. refreshConfiguration
 * can then reset the text of live headers without keeping them from being collected.
 */
package com.jd.lib.babel.view.view.refresh;

import android.content.Context;
import android.view.View;

import com.jd.lib.babel.model.verticalpulltorefresh.PullHeaderFactory;
import com.jd.lib.babel.model.verticalpulltorefresh.SimpleVerticalPullToRefreshBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建楼层页下拉头部；配置变化时让已创建的头部重新加载文案
 */
public class PullHeaderViewFactory implements PullHeaderFactory {

    private final List<WeakReference<PullHeaderView>> headers = new ArrayList<>();

    @Override
    public View createHeader(Context context, SimpleVerticalPullToRefreshBase.PullMode mode) {
        PullHeaderView header = new PullHeaderView(context);
        headers.add(new WeakReference<>(header));
        return header;
    }

    /**
     * 语言、屏幕等配置变化后刷新头部文案
     */
    public final void refreshConfiguration() {
        // Walking backwards lets remove(i) drop a cleared reference without skipping the next
        // entry.
        for (int i = headers.size() - 1; i >= 0; i--) {
            PullHeaderView header = headers.get(i).get();
            if (header == null) {
                headers.remove(i);
            } else if (!header.isRefreshing()) {
                header.onReset();
            }
        }
    }
}
