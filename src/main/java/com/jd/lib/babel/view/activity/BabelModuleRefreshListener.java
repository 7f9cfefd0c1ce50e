/*
 * On pull-to-refresh, hides the bottom view and signals a reload of the layout's pageTag. When the
 * layout's context leads to a FragmentActivity, the signal is pageTag set on the activity-scoped
 * BabelViewModel's module-refresh LiveData, which observers in that activity receive. Otherwise it
 * is posted on the default EventBus as a babel_module_refresh ExpoEvent.
 */
package com.jd.lib.babel.view.activity;

import android.content.Context;
import android.content.ContextWrapper;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.jd.lib.babel.common.base.ExpoEvent;
import com.jd.lib.babel.model.viewmodel.BabelViewModel;
import com.jd.lib.babel.model.verticalpulltorefresh.SimpleVerticalPullToRefreshBase;

import de.greenrobot.event.EventBus;

/**
 * 下拉刷新：通知所在页面重新请求楼层数据
 */
final class BabelModuleRefreshListener implements SimpleVerticalPullToRefreshBase.OnRefreshListener {

    final BabelModuleLayout layout;

    BabelModuleRefreshListener(BabelModuleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onRefresh(SimpleVerticalPullToRefreshBase<?> refreshView) {
        layout.setBottomViewVisible(false);
        FragmentActivity activity = findActivity(layout.getContext());
        if (activity != null) {
            BabelViewModel model = ViewModelProviders.of(activity).get(BabelViewModel.class);
            // LiveData.setValue must be called on the main thread.
            model.getModuleRefreshData().setValue(layout.pageTag);
        } else {
            EventBus.getDefault().post(new ExpoEvent("babel_module_refresh", layout.pageTag));
        }
    }

    private static FragmentActivity findActivity(Context context) {
        // Unwraps nested ContextWrapper layers, such as a theme wrapper around the activity, until
        // a FragmentActivity turns up. A context that is not a wrapper, or a chain without one,
        // returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
