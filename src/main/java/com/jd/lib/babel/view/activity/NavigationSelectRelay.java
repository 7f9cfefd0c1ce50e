/*
 * Passes bottom-navigation tab selections on to BabelNavigationFragment. The fragment's boolean
 * result goes back unchanged to BabelBottomNavView.
 */
package com.jd.lib.babel.view.activity;

import com.jd.lib.babel.model.entity.NavigationEntity;
import com.jd.lib.babel.view.view.nav.BabelBottomNavView;

/**
 * 导航栏标签点击转给导航Fragment
 */
final class NavigationSelectRelay implements BabelBottomNavView.OnTabSelectListener {

    final BabelNavigationFragment fragment;

    NavigationSelectRelay(BabelNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTabSelected(int position, NavigationEntity entity) {
        return fragment.onTabSelected(position, entity);
    }
}
