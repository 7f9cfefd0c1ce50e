/*
 * Operations the top-level activity page exposes: showing and hiding progress, resuming and
 * stopping its XView, and showing bottom navigation and a floating XView.
 */
package com.jd.lib.babel.presenter.view;

import com.jd.lib.babel.model.entity.BabelBottomNavEntity;
import com.jd.lib.babel.model.entity.BabelFloatEntity;

/**
 * 活动页（Activity）一级界面
 */
public interface BabelView {

    void showProgress();

    void hideProgress();

    boolean isRetain();

    void resumeXView();

    void stopXView();

    /**
     * 选中底部导航中与活动ID对应的标签
     */
    void selectNavTab(String activityId);

    /**
     * 多页面底部导航
     */
    void showBottomNav(BabelBottomNavEntity bottomNav);

    /**
     * 浮层XView
     */
    void showFloatXView(BabelFloatEntity entity);
}
