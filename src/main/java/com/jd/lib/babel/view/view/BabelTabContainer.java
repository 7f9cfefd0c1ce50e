/*
 * Builds the top-tab page as an optional head, a horizontal tab bar and a ViewPager with one
 * fragment per navigation entry. setData rebuilds all three from scratch and passes the combined
 * head and bar height to the pager adapter. onShow and onHide track whether the container is
 * visible and forward that to the head and to the current tab's fragment through
 * setUserVisibleHint. onParentScrollY forwards scroll offsets to the head for its immersive style.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.BabelHeadEntity;
import com.jd.lib.babel.model.entity.NavigationEntity;
import com.jd.lib.babel.model.entity.TabConfigEntity;
import com.jd.lib.babel.view.activity.BabelHead;
import com.jingdong.common.BaseActivity;
import com.jingdong.common.unification.statusbar.UnStatusBarTintUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面顶部标签：头部 + 标签栏 + 每个标签一页（活动页或网页）
 */
public class BabelTabContainer extends LinearLayout {

    final BaseActivity activity;
    final FragmentManager fragmentManager;
    final boolean useApplicationContext;
    private BabelHead head;
    private BabelHorizontalTopTab topTab;
    private ViewPager viewPager;
    private BabelTabPagerAdapter pagerAdapter;
    /**
     * Starts as visible, so a head bound before any onHide is shown at once.
     */
    private boolean visible = true;
    String eventTag;

    public BabelTabContainer(BaseActivity activity, Context context, FragmentManager fragmentManager, boolean useApplicationContext) {
        super(context);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.useApplicationContext = useApplicationContext;
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param targetFloorContent 选中标签页的预置数据（只给当前标签）
     */
    public final void setData(BabelHeadEntity headEntity, TabConfigEntity tabConfig, List<NavigationEntity> list, Bundle arguments,
                              JDJSONObject targetFloorContent, int currentIndex, String eventTag) {
        this.eventTag = eventTag;
        // Every call drops the previous head, bar and pager and builds new ones.
        removeAllViews();
        List<NavigationEntity> tabs = list == null ? new ArrayList<NavigationEntity>() : list;
        int headHeight = 0;
        // nameType 2 means no head is added and the head height stays 0, so pages are offset only
        // by the tab bar.
        if (headEntity == null || headEntity.nameType != 2) {
            head = new BabelHead(activity);
            addView(head, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (headEntity != null) {
                head.bindData(headEntity);
                // 容器显示时，头部在绑定后显示
                if (visible) {
                    head.onShow();
                }
            }
            // Head height is 49dp plus the status bar when tinting is on; e.g. at density 3 with a
            // 72px status bar, 147 + 72 = 219.
            headHeight = DimenUtils.dip2px(49) + (activity.isStatusBarTintEnable() ? UnStatusBarTintUtil.getStatusBarHeight(activity) : 0);
        }
        topTab = new BabelHorizontalTopTab(getContext(), null);
        // A null tab config is replaced by a default TabConfigEntity so the bar always binds.
        topTab.bind(tabs, tabConfig == null ? new TabConfigEntity() : tabConfig);
        addView(topTab, new LayoutParams(LayoutParams.MATCH_PARENT, topTab.getTabHeight()));
        viewPager = new ViewPager(getContext());
        // A generated id gives the pager a container id, which the fragment pager adapter needs to
        // attach and find its fragments.
        viewPager.setId(View.generateViewId());
        // Zero height with weight 1 lets the pager fill whatever the head and bar leave.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // An out-of-range index, including any index on an empty tab list, falls back to tab 0.
        int index = currentIndex >= 0 && currentIndex < tabs.size() ? currentIndex : 0;
        pagerAdapter = new BabelTabPagerAdapter(fragmentManager, tabs, arguments, targetFloorContent, index, headHeight + topTab.getTabHeight(), useApplicationContext);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(index, false);
        topTab.setViewPager(viewPager);
    }

    public final void setCurrentTab(int index) {
        // Changes the page only for a valid index that differs from the current one, without
        // animation.
        if (viewPager != null && pagerAdapter != null && index >= 0 && index < pagerAdapter.getCount() && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, false);
        }
    }

    private Fragment currentFragment() {
        // Returns null until the current page's fragment has been instantiated.
        return viewPager == null || pagerAdapter == null ? null : pagerAdapter.getCreated(viewPager.getCurrentItem());
    }

    /**
     * 容器显示：头部恢复，当前标签页变为可见
     */
    public final void onShow() {
        visible = true;
        if (head != null) {
            head.onShow();
        }
        Fragment fragment = currentFragment();
        // Visibility hints go only to a fragment that is currently added.
        if (fragment != null && fragment.isAdded()) {
            fragment.setUserVisibleHint(true);
        }
    }

    public final void onHide() {
        visible = false;
        if (head != null) {
            head.onHide();
        }
        Fragment fragment = currentFragment();
        if (fragment != null && fragment.isAdded()) {
            fragment.setUserVisibleHint(false);
        }
    }

    public final boolean isShowing() {
        return visible;
    }

    /**
     * 当前标签页滚动：沉浸式头部随之变化
     */
    public final void onParentScrollY(int scrollY) {
        if (head != null) {
            // The offset only reaches the head; without a head it is ignored.
            head.applyImmersiveStyle(scrollY);
        }
    }
}
