/*
 * Bottom tab bar fragment that builds a BabelBottomNavView from its arguments and routes tab
 * choices through the listener given to setOnTabSelectListener. A change takes effect only when
 * that listener returns true; only then do currentPosition and the view's selected tab move.
 * selectTab lets the host match the bar to an activity id without a click, through the same path.
 */
package com.jd.lib.babel.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.model.entity.NavigationEntity;
import com.jd.lib.babel.view.view.nav.BabelBottomNavView;
import com.jingdong.cleanmvp.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 多页面底部导航栏
 */
public class BabelNavigationFragment extends BaseFragment {

    private BabelBottomNavView navView;
    /**
     * Set by the host; while it is null, every selection is refused.
     */
    private BabelBottomNavView.OnTabSelectListener tabSelectListener;
    /**
     * Replaced by the arguments' list when present; otherwise it stays empty and selectTab finds
     * nothing.
     */
    private List<NavigationEntity> tabList = new ArrayList<>();
    private int currentPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        navView = new BabelBottomNavView(inflater.getContext());
        int tabNavStyle = 0;
        double posReservation = 0;
        if (args != null) {
            ArrayList<NavigationEntity> list = args.getParcelableArrayList("tabList");
            if (list != null) {
                tabList = list;
            }
            // Missing keys read as 0, or null for strings, so without them the first tab is
            // selected with style 0.
            currentPosition = args.getInt("firstPosition");
            tabNavStyle = args.getInt("tabNavStyle");
            posReservation = args.getDouble("posReservation");
            navView.setBgColor(args.getString("backgroundColor"));
            navView.setBgImage(args.getString("backgroundImgUrl"), args.getString("backgroundStyle"));
        }
        navView.setTabs(tabList, currentPosition, tabNavStyle, posReservation, new NavigationSelectRelay(this));
        return navView;
    }

    public final void setOnTabSelectListener(BabelBottomNavView.OnTabSelectListener listener) {
        tabSelectListener = listener;
    }

    public final int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 选中活动ID对应的标签
     */
    public final void selectTab(String activityId) {
        if (TextUtils.isEmpty(activityId)) {
            return;
        }
        for (int i = 0; i < tabList.size(); i++) {
            NavigationEntity entity = tabList.get(i);
            // A tab matches when its activityId or url parameter equals the id. The first match
            // ends the search, even when it is the current tab.
            if (activityId.equals(entity.getParamValue("activityId")) || activityId.equals(entity.getParamValue("url"))) {
                // Matching the tab that is already current calls no listener.
                if (i != currentPosition) {
                    onTabSelected(i, entity);
                }
                return;
            }
        }
    }

    /**
     * 标签被点击：交给 Activity 切换页面，成功后更新选中状态
     */
    final boolean onTabSelected(int position, NavigationEntity entity) {
        if (tabSelectListener != null && tabSelectListener.onTabSelected(position, entity)) {
            currentPosition = position;
            // navView is null before onCreateView, and then only currentPosition changes.
            if (navView != null) {
                navView.setSelectedPosition(position);
            }
            return true;
        }
        return false;
    }
}
