/*
 * FrameLayout holding the page's floor list inside a pull-to-refresh recycler view.
 * setPullRefreshEnabled must run first, because it creates refreshLayout, headerView and
 * recyclerView, which most other methods check or use. The floor controller is bound to the list
 * and footer once both are set, in either order, and setFloors passes floor data to it. The
 * listener classes share scroll state through package fields such as pendingScroll, scrollY and
 * floorTipShowing. The layout also hosts overlays: floor tips and an XView entry image.
 */
package com.jd.lib.babel.view.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.floor.FloorController;
import com.jd.lib.babel.common.utils.ColorValidator;
import com.jd.lib.babel.common.utils.view.SizeChangeNotifyFrameLayout;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.verticalpulltorefresh.PullHeaderFactory;
import com.jd.lib.babel.model.verticalpulltorefresh.SimpleVerticalPullToRefreshBase;
import com.jd.lib.babel.presenter.contract.FooterView;
import com.jd.lib.babel.presenter.listener.ScrollCallback;
import com.jd.lib.babel.view.view.refresh.PullHeaderView;
import com.jd.lib.babel.view.view.refresh.PullHeaderViewFactory;
import com.jd.lib.babel.view.view.nesting.PullToRefreshParentRecyclerView;
import com.jd.lib.babel.view.view.tip.FloorTipView;
import com.jingdong.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责动态楼层视图的布局
 */
public class BabelModuleLayout extends SizeChangeNotifyFrameLayout {

    /**
     * 下拉刷新View
     */
    PullToRefreshParentRecyclerView refreshLayout;
    /**
     * 下拉刷新header
     */
    private PullHeaderView headerView;
    /**
     * 底部view
     */
    private View bottomView;
    /**
     * 列表
     */
    private RecyclerView recyclerView;
    /**
     * 楼层适配控制类
     */
    FloorController floorAdapter;
    /**
     * footer
     */
    FooterView footerView;
    /**
     * 页面标志
     */
    String pageTag;
    boolean hasHeaderRefresh = false;
    /**
     * 滚动记录，自动滚动到楼层时置为-1
     */
    int pendingScroll = 0;
    /**
     * 页面滚动状态监听
     */
    ScrollCallback scrollCallback;
    /**
     * Posts work to the main looper; scheduleRefreshCheck uses it.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /** 页面布局配置 */
    JDJSONObject layoutConfig;
    /** 列表已滚动的距离 */
    int scrollY = 0;
    /** 楼层提示是否展示中 */
    boolean floorTipShowing = false;
    /** XView入口图 */
    private SimpleDraweeView xViewEntryView;

    public BabelModuleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BabelModuleLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binding waits until a footer exists; setFooterView does the same check the other way, so the
     * call order does not matter.
     */
    public final void setFloorController(FloorController floorAdapter) {
        this.floorAdapter = floorAdapter;
        if (footerView != null) {
            this.floorAdapter.bind(recyclerView, (View) footerView);
        }
    }

    /**
     * 设置页面标志
     * @param pageTag
     */
    public final void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    /**
     * 是否使用支持下拉刷新的view
     * @param isSupportRefresh
     */
    public final void setPullRefreshEnabled(boolean isSupportRefresh) {
        // Creates and adds a new refresh layout on every call.
        refreshLayout = new PullToRefreshParentRecyclerView(getContext());
        refreshLayout.setPullToRefreshEnabled(isSupportRefresh);
        addView(refreshLayout);
        refreshLayout.setupViews();
        PullHeaderFactory pullHeaderFactory = new PullHeaderViewFactory();
        refreshLayout.setHeaderFactory(pullHeaderFactory);
        headerView = (PullHeaderView) pullHeaderFactory.createHeader(getContext(), SimpleVerticalPullToRefreshBase.PullMode.PULL_FROM_START);
        headerView.setHeaderListener(new BabelModuleHeaderListener(this));
        refreshLayout.setHeaderView(headerView);
        // The white background stays until setBgColor gets a valid color.
        refreshLayout.setBackgroundColor(0xffffffff);
        refreshLayout.setOnRefreshListener(new BabelModuleRefreshListener(this));
        refreshLayout.setOnPullEventListener(new BabelModulePullListener(this));
        // The list is the refresh layout's inner view, and scroll events from it go to
        // BabelModuleScrollListener.
        recyclerView = (RecyclerView) refreshLayout.getRefreshableView();
        recyclerView.addOnScrollListener(new BabelModuleScrollListener(this));
    }

    /**
     * 设置自定义的列表bottom视图
     * @param bottomView view
     */
    public final void setBackToTopButton(View bottomView) {
        this.bottomView = bottomView;
    }

    /**
     * 设置底部控件是否显示
     * @param visible
     */
    public final void setBottomViewVisible(boolean visible) {
        if (bottomView != null) {
            if (visible) {
                bottomView.setVisibility(View.VISIBLE);
            } else {
                bottomView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置页面状态回调
     * @param scrollCallback
     */
    public final void setScrollListener(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    /**
     * 设置footerView
     * @param footerView
     */
    public final void setFooterView(FooterView footerView) {
        // Only null or an actual View is accepted; anything else throws IllegalStateException
        // before any state changes.
        if (null != footerView && !(footerView instanceof View)) {
            throw new IllegalStateException("footerView must be a View!");
        }
        this.footerView = footerView;
        if (this.floorAdapter != null) {
            this.floorAdapter.bind(recyclerView, (View) this.footerView);
        }
    }

    /**
     * 刷新View背景色
     * @param colorHex
     */
    public final void setBgColor(final String colorHex) {
        // Null, empty and invalid colors are ignored, and any parse exception is swallowed,
        // leaving the current background.
        if (refreshLayout != null) {
            try {
                if (!TextUtils.isEmpty(colorHex)) {
                    if(ColorValidator.isColor(colorHex)){
                        refreshLayout.setBackgroundColor(Color.parseColor(colorHex));
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 刷新完成回调
     */
    public final void onRefreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
    }

    /**
     * 刷新楼层
     * @param floors
     * @param unBind 是否解绑以前的数据
     */
    public final void setFloors(@Nullable List<FloorEntity> floors, boolean unBind) {
        // Each new floor set clears the auto-scroll marker.
        pendingScroll = 0;
        boolean isStagger;
        //设置瀑布流
        if (floors == null || floors.isEmpty() || floors.get(0).p_babelPageInfo == null) {
            isStagger = true;
        } else {
            isStagger = floors.get(0).p_babelPageInfo.isStagger();
        }
        floorAdapter.setFloors(floors, unBind, isStagger);
        // After binding, every non-RecyclerView child of the list's parent is removed; the
        // children are collected first so removal does not shift the indices being read. Failures
        // are ignored.
        if (this.recyclerView != null && this.recyclerView.getParent() != null) {
            try {
                ViewGroup vp = (ViewGroup) this.recyclerView.getParent();
                int count = vp.getChildCount();
                List<View> toRemove = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    View child = vp.getChildAt(i);
                    if (!(child instanceof RecyclerView)) {
                        toRemove.add(child);
                    }
                }
                for (View v : toRemove) {
                    vp.removeView(v);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 隐藏刷新布局
     */
    public final void hideRefreshLayout() {
        if (refreshLayout != null) {
            refreshLayout.setVisibility(GONE);
        }
    }

    /**
     * 滚动到楼层
     * @param floorIndex
     * @param floorCellIndex
     * @param isFlex
     * @param stickyTop
     */
    public final void scrollToPosition(int floorIndex, int floorCellIndex, boolean isFlex, int stickyTop) {
        //标记为自动滚动中
        pendingScroll = -1;
        // pendingScroll is set to -1 even when the index is negative or the list is missing.
        if (floorIndex >= 0 && recyclerView != null) {
            recyclerView.stopScroll();
            // The offset is floorCellIndex + stickyTop. For example, 0 + 0 on a non-flex floor
            // does a plain scroll, while 20 + 100 places the floor 120 px below the top.
            int stickyN = floorCellIndex + stickyTop;
            if (stickyN == 0 && !isFlex) {
                recyclerView.scrollToPosition(floorIndex);
            } else {
                // Any layout manager other than staggered is cast to LinearLayoutManager.
                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(floorIndex, stickyN);
                } else {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(floorIndex, stickyN);
                }
            }
        }
    }

    /**
     * 滚动到顶部
     */
    public final void scrollToTop() {
        // Only a non-empty adapter scrolls; the bottom view is hidden in every case.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            if (recyclerView.getAdapter().getItemCount() > 0) {
                recyclerView.scrollToPosition(0);
                pendingScroll = 0;
                floorAdapter.disableLayoutScroll();
            }
        }
        setBottomViewVisible(false);
    }

    /**
     * 停止下拉刷新
     */
    public final void stopRefresh() {
        if (headerView != null) {
            headerView.stopRefresh();
        }
    }

    /**
     * 设置头部内容
     * @param head
     */
    public final void setHeaderText(String head){
        if (headerView != null) {
            headerView.setHeaderText(head);
        }
    }

    /**
     * 列表可见时向主线程投递检查任务
     */
    public final void scheduleRefreshCheck() {
        if (refreshLayout != null && refreshLayout.getVisibility() == View.VISIBLE) {
            // Skipped while the list is hidden or missing; posting runs the check on a later
            // main-loop turn.
            mainHandler.post(new BabelModuleRefreshCheckTask(this));
        }
    }

    /**
     * 页面布局配置：下拉刷新区域背景色、是否展示回到顶部
     */
    public final void setLayoutConfig(JDJSONObject layoutConfig) {
        this.layoutConfig = layoutConfig;
        if (layoutConfig != null) {
            // optString gives an empty string for missing keys, which fails the color check and
            // leaves the header background unchanged.
            String refreshBgColor = layoutConfig.optString("refreshBgColor");
            if (headerView != null) {
                if (ColorValidator.isColor(refreshBgColor)) {
                    headerView.setBackgroundColor(Color.parseColor(refreshBgColor));
                }
                headerView.setTextColor(layoutConfig.optString("refreshTextColor"));
            }
        }
    }

    /**
     * 是否允许展示回到顶部按钮
     */
    final boolean isBackToTopEnabled() {
        // Back-to-top is enabled unless a config is present and explicitly says "0".
        return layoutConfig == null || !"0".equals(layoutConfig.optString("backToTop"));
    }

    /**
     * 重新加载前复位：停止刷新、滚动状态、回到顶部按钮和楼层提示
     */
    public final void reset() {
        // Clears the scroll state before stopping refresh, so listeners reading it during the stop
        // see the reset values.
        pendingScroll = 0;
        scrollY = 0;
        stopRefresh();
        onRefreshComplete();
        setBottomViewVisible(false);
        dismissFloorTips();
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
    }

    /**
     * 楼层可用的高度（去掉上下内边距）
     */
    public final int getContentHeight() {
        // Uses the laid-out list height when it is positive. Otherwise, for example, a 2000 px
        // layout with 100 px top and 50 px bottom padding gives 1850; negative results become 0.
        int height = recyclerView != null && recyclerView.getHeight() > 0 ? recyclerView.getHeight() : getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(height, 0);
    }

    /**
     * 楼层提示展示中，列表滚动时收起
     */
    public final void onShowFloorTip() {
        floorTipShowing = true;
    }

    /**
     * 收起楼层提示
     */
    final void dismissFloorTips() {
        // A cheap exit when no tip was shown; otherwise every direct FloorTipView child is
        // dismissed.
        if (!floorTipShowing) {
            return;
        }
        floorTipShowing = false;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof FloorTipView) {
                ((FloorTipView) child).dismiss();
            }
        }
    }

    /**
     * XView浮层入口图片，无图时隐藏
     */
    public final void setXViewEntryImage(String img) {
        // A null or empty image hides the entry view without destroying it.
        if (TextUtils.isEmpty(img)) {
            if (xViewEntryView != null) {
                xViewEntryView.setVisibility(GONE);
            }
            return;
        }
        // Created once: a square of scaled size 120 at the bottom-right, 70 dp above the bottom
        // edge.
        if (xViewEntryView == null) {
            xViewEntryView = new SimpleDraweeView(getContext());
            int size = DimenUtils.scaleSize(120);
            LayoutParams params = new LayoutParams(size, size, Gravity.RIGHT | Gravity.BOTTOM);
            params.bottomMargin = DimenUtils.dip2px(70);
            addView(xViewEntryView, params);
        }
        xViewEntryView.setVisibility(VISIBLE);
        JDImageUtils.displayImage(img, xViewEntryView);
    }

    /**
     * 点击XView入口图
     */
    final void setXViewEntryClickListener(OnClickListener listener) {
        // Has no effect until setXViewEntryImage has created the view, so the image must be set
        // first.
        if (xViewEntryView != null) {
            xViewEntryView.setOnClickListener(listener);
        }
    }

    /**
     * 首屏数据加载完成：展示列表，收起刷新头
     */
    public final void finishLoading() {
        // Makes the list visible again after hideRefreshLayout, so scheduleRefreshCheck's
        // visibility check passes.
        if (refreshLayout != null) {
            refreshLayout.setVisibility(VISIBLE);
        }
        stopRefresh();
        onRefreshComplete();
        scheduleRefreshCheck();
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the PullHeaderViewFactory set in setPullRefreshEnabled gets the configuration
        // refresh.
        if (refreshLayout != null) {
            PullHeaderFactory headerFactory = refreshLayout.getHeaderFactory();
            if (null != headerFactory && headerFactory instanceof PullHeaderViewFactory) {
                ((PullHeaderViewFactory)headerFactory).refreshConfiguration();
            }
        }
    }
}
