/*
 * Switches the activity to the fragment for a tapped bottom-navigation tab. Fragments are created
 * on first tap and cached by position in fragmentsByIndex. Each later tap reuses the cached
 * fragment. After the switch, a navigation jump is reported with the tab's params and srv.
 */
package com.jd.lib.babel.view.activity;

import com.jd.lib.babel.model.entity.BabelJumpEntity;
import com.jd.lib.babel.model.entity.NavigationEntity;
import com.jd.lib.babel.view.view.nav.BabelBottomNavView;
import com.jingdong.cleanmvp.ui.BaseFragment;

/**
 * 多页面底部导航：切换到标签对应的页面（首次点击时创建），并上报跳转
 */
final class NavigationTabListener implements BabelBottomNavView.OnTabSelectListener {

    final BabelActivity activity;

    NavigationTabListener(BabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTabSelected(int position, NavigationEntity entity) {
        BaseFragment fragment = activity.fragmentsByIndex.get(position);
        if (fragment == null) {
            // des "m" builds a tab fragment for the entity. Any other tab needs jump params to
            // build a module fragment.
            if ("m".equals(entity.getDes())) {
                fragment = BabelActivity.createTabFragmentFor(activity, entity);
            } else if (entity.jump != null) {
                fragment = BabelActivity.createModuleFragment(entity.jump.params);
            }
            // Nothing is cached when creation fails, so the next tap on this tab tries again.
            // Returning false tells the nav view the selection was not taken.
            if (fragment == null) {
                return false;
            }
            activity.fragmentsByIndex.put(position, fragment);
        }
        BabelActivity.switchFragmentOf(activity, fragment);
        // A tab without jump still reports an empty BabelJumpEntity.
        BabelJumpEntity jump = new BabelJumpEntity();
        if (entity.jump != null) {
            jump.params = entity.jump.params;
            jump.srv = entity.jump.getSrv();
        }
        BabelActivity.onNavigationJump(activity, jump);
        return true;
    }
}
