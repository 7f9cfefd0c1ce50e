/*
 * Shows a floor's tab list as a horizontally scrolling strip of radio tabs and reports tab
 * selections. bindData builds either a row or a flex tab group from FloorEntity.tabList and
 * colours it from tabConfig. It then restores the saved checked position and attaches
 * TabCheckListener, plus InfiniteScrollListener for some templates. onTabSelected writes the
 * choice back into the FloorEntity, flags the engine's tab change, posts a scroll event unless the
 * strip sits in a FloatHoldonTopView, and sends a click report. Screen size changes go through
 * refreshSizes, which recomputes dimensions and forces bindData to rebuild by resetting
 * lastFloorNum.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.base.ExpoEvent;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.FloatHoldonTop.FloatHoldonTopView;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jd.lib.babel.presenter.contract.TabFloor;
import com.jd.lib.babel.view.view.tab.RadioTabGroup;
import com.jd.lib.babel.view.view.tab.TabFlexLayout;
import com.jd.lib.babel.view.view.tab.TabRowLayout;
import com.jingdong.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

/**
 * 横向滚动的 tab 楼层
 */
public class BabelHorizontalNormalTab extends HorizontalScrollView implements TabFloor, FloorBindable<FloorEntity> {

    /**
     * Either a TabRowLayout or a TabFlexLayout; it stays null until bindData runs with a non-null
     * tabList, which is why scrollToButton checks it first.
     */
    public RadioTabGroup tabWidget;


    public FloorEntity floorEntity;
    /*当前选中的索引*/
    protected int checkedPosition;

    /**
     * Floor number the tab views were last built for; -1 means nothing is built yet, and
     * refreshSizes sets it back to -1 to force a rebuild.
     */
    private int lastFloorNum = -1;

    //tab 的高度
    private int tabHeight = DimenUtils.scaleSize(96.0f);
    private int itemWidth = DimenUtils.scaleSize(32.0f);
    private int itemSpacing = DimenUtils.scaleSize(25.0f);

    /**
     * Click-report id chosen from the template in bindData; onTabSelected uses it only when the
     * selected tab has no srvId of its own.
     */
    private String mtaTabId;

    //屏幕宽度，用于处理屏幕旋转的情况
    private int screenWidth = DimenUtils.getScreenWidth();

    public BabelHorizontalNormalTab(Context context) {
        this(context, null);
    }

    public BabelHorizontalNormalTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setDrawingCacheEnabled(false);
        setAnimationCacheEnabled(false);
    }

    @Override
    public final void setPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    @Override
    public final int getTabIndex() {
        // Tab index and local floor number are the same value here, and both are -1 when no entity
        // is bound.
        return getLocalFloorNum();
    }

    @Override
    public final int getLocalFloorNum() {
        int localFloorNum = -1;
        if (floorEntity != null) {
            localFloorNum = floorEntity.p_localFloorNum;
        }
        return localFloorNum;
    }

    @Override
    public void initView(String style) {
        // Height is fixed to tabHeight; refreshSizes later updates this height in place when the
        // screen size changes.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));
    }

    @Override
    public void bindData(@NonNull FloorEntity floorEntity) {
        this.floorEntity = floorEntity;
        // The entity is stored before this check, so getLocalFloorNum still answers even when
        // there are no tabs and nothing gets built.
        if (floorEntity.tabList == null) return;
        // Views are rebuilt only when the floor number changes; binding the same floor again keeps
        // the existing tabs and their scroll position.
        if (lastFloorNum != floorEntity.p_localFloorNum) {
            lastFloorNum = floorEntity.p_localFloorNum;

            removeAllViews();

            String style = floorEntity.template;

            // Maps the template string to a report id, falling back to Babel_CommonTab for any
            // template not listed below.
            mtaTabId = "Babel_CommonTab";
            if ("shangpin_wuxianxiala".equals(style)) {
                mtaTabId = "Babel_InfiniteTab1";
            } else if ("shangpin_cuxiao".equals(style)) {
                mtaTabId = "Babel_PromoPdTab";
            } else if ("basement".equals(style) || "custom_product_flexible".equals(style)) {
                mtaTabId = "Babel_AgilityTab";
            } else if ("advert_try".equals(style)) {
                mtaTabId = "Babel_TryTab";
            } else if ("group_buying".equals(style)) {
                mtaTabId = "Babel_PackageTab";
            } else if ("preSaleProduct".equals(style)) {
                mtaTabId = "Babel_PreSaleTab";
            } else if ("bookingProduct".equals(style)) {
                mtaTabId = "Babel_BookingTab";
            } else if ("staggered_waterfall_flow".equals(style)) {
                mtaTabId = "Babel_FallsTab1";
            } else if ("product_auction".equals(style)) {//  商品拍卖封面拍卖专区
                mtaTabId = "Babel_AuctionTab";
            }

            //解析 tab 颜色，解析失败时使用默认色
            int bgColor = ColorUtils.parseColor(this.floorEntity.tabConfig.tabBgColor, Color.WHITE);
            int grayColor = ColorUtils.parseColor(this.floorEntity.tabConfig.unSelectColor, Color.BLACK);
            int blueColor = ColorUtils.parseColor(this.floorEntity.tabConfig.color, 0xfff02b2b);

            // tabStyle "2" selects the row layout, which is also given the checked position; every
            // other value, null included, uses the flex layout with item spacing.
            if ("2".equals(floorEntity.tabStyle)) {
                TabRowLayout rowLayout = new TabRowLayout(getContext(), tabHeight);
                rowLayout.setTabs(floorEntity.tabList, floorEntity.p_checkedTabPosition, itemWidth, grayColor, blueColor);
                tabWidget = rowLayout;
            } else {
                TabFlexLayout flexLayout = new TabFlexLayout(getContext(), tabHeight, itemWidth, itemSpacing);
                flexLayout.setTabs(floorEntity.tabList, grayColor, blueColor);
                tabWidget = flexLayout;
            }

            tabWidget.setBackgroundColor(bgColor);
            // tab 右边的空白也用 tab 背景色，吸顶时整条盖住下面的列表
            setBackgroundColor(bgColor);
            addView(tabWidget);

            // The saved position is checked while no listener is set, so restoring it does not run
            // onTabSelected; TabCheckListener is attached only afterwards.
            tabWidget.setOnCheckedChangeListener(null);
            tabWidget.clearCheck();
            tabWidget.check(floorEntity.p_checkedTabPosition);

            tabWidget.setOnCheckedChangeListener(new TabCheckListener(this));

            // Net effect: infinite scrolling is on for staggered_waterfall_flow,
            // shangpin_wuxianxiala and shangpin_wuxianxiala_flexible, and off for every other
            // template.
            if ("staggered_waterfall_flow".equals(this.floorEntity.template)) {
                setInfiniteScroll(this.floorEntity.template.equals("staggered_waterfall_flow"));
            } else {
                if ("shangpin_wuxianxiala".equals(this.floorEntity.template)) {
                    setInfiniteScroll(this.floorEntity.template.equals("shangpin_wuxianxiala"));
                } else {
                    setInfiniteScroll(this.floorEntity.template.equals("shangpin_wuxianxiala_flexible"));
                }
            }
        }
    }

    //处理 tab 选中
    protected void onTabSelected(int checkedPosition) {
        // Positions at or past the tab list size are ignored, so no save, event or report happens
        // for them.
        if (this.floorEntity != null
                && this.floorEntity.tabList != null
                && checkedPosition < this.floorEntity.tabList.size()) {
            // The scroll event carries the checkedPosition field set through setPosition, not this
            // method's parameter.
            postScrollEvent();
            //保存选中的位置
            this.floorEntity.setCheckedTabPosition(checkedPosition, this.floorEntity.tabList.get(checkedPosition).getGroupId());
            this.floorEntity.babelEngine.setTabChanged(true);
            //上报tab点击事件
            JDMtaUtils.onClick(getContext(),
                    TextUtils.isEmpty(this.floorEntity.tabList.get(checkedPosition).srvId) ?
                            mtaTabId : this.floorEntity.tabList.get(checkedPosition).srvId,
                    this.floorEntity.p_activityId,
                    this.floorEntity.tabList.get(checkedPosition).getSrv(),
                    this.floorEntity.p_pageId);
        }
    }

    /**
     * 当选中一个tab后，将该tab设置到居中位置
     */
    public final void scrollToButton(int id) {
        if (tabWidget == null) {
            return;
        }
        RadioButton tabButton = tabWidget.findViewById(id);

        if (tabButton == null) {
            return;
        }

        //可滑动宽度是否大于一屏幕的时候，才移动到居中
        if (tabWidget.getWidth() <= DimenUtils.getScreenWidth()) return;

        // Left offset a button needs to sit centred on screen; for example, a 1080 screen and a
        // 200-wide button give (1080-200)/2 = 440.
        int moveToCenterDistance = (DimenUtils.getScreenWidth() - tabButton.getWidth()) >> 1;
        //它的中心位置大于屏幕中心才有滚动
        if (tabButton.getLeft() > moveToCenterDistance) {
            // Distance from the current scroll to the centring scroll; with button left 1000 and
            // scrollX 100 this is 1000-440-100 = 460.
            int scrollDistance = (tabButton.getLeft() - moveToCenterDistance) - getScrollX();
            // Maximum scroll is strip width minus screen width; a 2000-wide strip allows 920, so
            // 100+460 = 560 scrolls normally, while a larger target is clamped to the end.
            if (getScrollX() + scrollDistance < tabWidget.getWidth() - DimenUtils.getScreenWidth()) {
                smoothScrollBy(scrollDistance, 0);
            } else {
                //需要往右滑动，且接近到末尾
                smoothScrollBy(tabWidget.getWidth() - getScrollX() - DimenUtils.getScreenWidth(), 0);
            }
        } else if (getScrollX() != 0) {
            //往左滑动，并一直移动到头
            smoothScrollBy(-getScrollX(), 0);
        }
    }

    /**
     * Uses tabWidget without a null check; bindData calls it only after the new widget has been
     * built and added.
     */
    private void setInfiniteScroll(boolean enable) {
        tabWidget.setInfinite(enable);
        tabWidget.setInfiniteListener(enable ? new InfiniteScrollListener(this) : null);
    }

    /**
     * 不在吸顶容器中时，发送滚动到当前楼层的事件
     */
    protected final void postScrollEvent() {
        boolean shouldPost = true;
        try {
            // When the strip's parent is a FloatHoldonTopView the event is suppressed; an
            // exception during this check leaves shouldPost true.
            if (getParent() != null && getParent() instanceof FloatHoldonTopView) {
                shouldPost = false;
            }
        } catch (Exception ignored) {
        }
        if (shouldPost) {
            EventBus.getDefault().post(new ExpoEvent("scroll_to_position", floorEntity.p_babelId, checkedPosition));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // screenWidth was captured at construction; a different width on attach means the screen
        // changed while the view was detached, so sizes are recomputed.
        if (screenWidth != DimenUtils.getScreenWidth()) {
            screenWidth = DimenUtils.getScreenWidth();
            //进行头部高度适配
            refreshSizes();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Unlike onAttachedToWindow, this refreshes on every configuration change without
        // comparing widths.
        refreshSizes();
    }

    /**
     * Recomputes sizes, rebinds the current entity so the tabs are rebuilt with them, and resizes
     * a FloatHoldonTopView parent so the container matches the new tab height.
     */
    protected void refreshSizes() {
        //所有跟尺寸宽高有关的都要重新
        lastFloorNum = -1;

        tabHeight = DimenUtils.scaleSize(96.0f);
        itemWidth = DimenUtils.scaleSize(32.0f);
        itemSpacing = DimenUtils.scaleSize(25.0f);
        if(getLayoutParams() != null) {
            getLayoutParams().height = tabHeight;
        }

        // This rebuild only happens because lastFloorNum was reset above; otherwise bindData would
        // skip it for the same floor.
        if (this.floorEntity != null) {
            bindData(this.floorEntity);
        }
        if (((View) getParent()) instanceof FloatHoldonTopView) {
            ((View) getParent()).getLayoutParams().height = tabHeight;
        }
        requestLayout();
    }
}
