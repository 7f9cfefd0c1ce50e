/*
 * Creates the fragment for each top tab. A tab whose destination is not "babel" and that has a url
 * opens as a web page fragment without a top bar. Every other tab becomes a module fragment built
 * from its jump params plus head, tab index, immersive height and context flags. Only the target
 * tab also gets the preloaded floor content. Instantiated fragments are remembered by position so
 * the container can send visibility hints to the current one.
 */
package com.jd.lib.babel.view.view;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.model.entity.NavigationEntity;
import com.jd.lib.babel.view.activity.BabelMFragment;
import com.jd.lib.babel.view.activity.BabelModuleFragment;

import java.util.List;

/**
 * 顶部标签的页面：babel 跳转为楼层页，其余有 url 的为网页
 */
final class BabelTabPagerAdapter extends FragmentPagerAdapter {

    final List<NavigationEntity> tabs;
    final Bundle arguments;
    final JDJSONObject targetFloorContent;
    final int targetIndex;
    final int immersiveHeight;
    final boolean useApplicationContext;
    /**
     * Holds the fragment last returned for each position; it is filled in instantiateItem, not
     * getItem.
     */
    private final SparseArray<Fragment> created = new SparseArray<>();

    BabelTabPagerAdapter(FragmentManager fm, List<NavigationEntity> tabs, Bundle arguments, JDJSONObject targetFloorContent,
                         int targetIndex, int immersiveHeight, boolean useApplicationContext) {
        // Uses the user-visible-hint behavior, which matches the container passing visibility
        // through setUserVisibleHint.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.tabs = tabs;
        this.arguments = arguments;
        this.targetFloorContent = targetFloorContent;
        this.targetIndex = targetIndex;
        this.immersiveHeight = immersiveHeight;
        this.useApplicationContext = useApplicationContext;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        NavigationEntity entity = tabs.get(position);
        String url = entity.getParamValue("url");
        // A "babel" destination always becomes a module page, even with a url; another destination
        // with no url falls through to a module page as well.
        if (!"babel".equals(entity.getDes()) && url != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putBoolean("showSubPage", true);
            bundle.putBoolean("needCheckToNative", false);
            bundle.putBoolean("isTopBarGone", true);
            Fragment fragment = new BabelMFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
        Bundle bundle = entity.jump == null ? null : BabelParamUtils.toBundle(entity.jump.params);
        // A tab without jump params still gets an empty bundle so the fixed keys below can be
        // added.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // A tab's own activityId is kept; only a missing one is taken from the container's
        // arguments.
        if (!bundle.containsKey("activityId") && arguments != null) {
            bundle.putString("activityId", arguments.getString("activityId"));
        }
        bundle.putBoolean("hasHead", false);
        bundle.putInt("currentTabIndex", position);
        bundle.putInt("immersiveHeight", immersiveHeight);
        bundle.putBoolean("useApplicationContext", useApplicationContext);
        // needPullRefresh is copied only when the caller set it, so the fragment's own default
        // applies otherwise.
        if (arguments != null && arguments.containsKey("needPullRefresh")) {
            bundle.putBoolean("needPullRefresh", arguments.getBoolean("needPullRefresh", true));
        }
        BabelModuleFragment fragment = new BabelModuleFragment();
        // Preloaded content goes only to the tab that was current when setData ran; other tabs
        // load on their own.
        if (position == targetIndex && targetFloorContent != null) {
            bundle.putBoolean("hasBabelRootJson", true);
            fragment.setBabelRootJson(targetFloorContent);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The super call reuses a fragment the manager already holds, so the map always stores the
        // live instance for that position.
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            created.put(position, (Fragment) item);
        }
        if (item instanceof BabelModuleFragment) {
            // 页面读后移除 hasHead，而每次建视图都读：放回，标签页不建自己的头部（immersiveHeight 读后留在页面字段里）
            ((Fragment) item).getArguments().putBoolean("hasHead", false);
        }
        return item;
    }

    /**
     * Null for positions that have not been instantiated yet.
     */
    Fragment getCreated(int position) {
        return created.get(position);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).name;
    }
}
