/*
 * Stand-in for the host's MVP base fragment: the presenter is made on first use, the view comes
 * from the subclass's onCreateViews, the presenter lets go of its UI with the view, and the
 * fragment receives EventBus events (onEventMainThread) from creation to destruction.
 */
package com.jingdong.cleanmvp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jingdong.cleanmvp.presenter.BaseNavigator;
import com.jingdong.cleanmvp.presenter.BasePresenter;

import de.greenrobot.event.EventBus;

public abstract class MvpBaseFragment<P extends BasePresenter, N extends BaseNavigator> extends BaseFragment {

    private P presenter;
    protected N navigator;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigator = (N) createNavigator();
        EventBus.getDefault().register(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViews(inflater, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getPresenter().detachUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 可见性回调可能早于onCreate，首次使用时创建
    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (presenter == null) {
            presenter = (P) createPresenter();
        }
        return presenter;
    }

    public abstract View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState);

    protected abstract BasePresenter createPresenter();

    protected abstract BaseNavigator createNavigator();
}
