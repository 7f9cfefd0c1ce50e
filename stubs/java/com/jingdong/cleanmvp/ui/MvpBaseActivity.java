/*
 * Stand-in for the host's MVP base activity: onCreate makes the presenter and navigator, then sets
 * the subclass's layout, so the subclass finds its views and presenter right after super.onCreate.
 * The presenter lets go of its UI on destroy.
 */
package com.jingdong.cleanmvp.ui;

import android.os.Bundle;

import com.jingdong.cleanmvp.presenter.BaseNavigator;
import com.jingdong.cleanmvp.presenter.BasePresenter;
import com.jingdong.common.BaseActivity;

public abstract class MvpBaseActivity<P extends BasePresenter, N extends BaseNavigator> extends BaseActivity {

    private P presenter;
    protected N navigator;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = (P) createPresenter();
        navigator = (N) createNavigator();
        setContentView(createLayout());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachUI();
    }

    public P getPresenter() {
        return presenter;
    }

    protected abstract int createLayout();

    protected abstract BasePresenter createPresenter();

    protected abstract BaseNavigator createNavigator();
}
