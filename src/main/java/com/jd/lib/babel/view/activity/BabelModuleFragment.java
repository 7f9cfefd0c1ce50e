/*
 * Builds a page of floors and keeps its overlays and visibility state in step with what the
 * presenter loads. onCreateViews inflates the layout, reads launch arguments, ties a
 * FloorController to BabelModuleLayout, registers extra floor handlers, then hands control to
 * BabelPresenter, which loads from a preset root JSON or a request and calls back through the
 * BabelModuleView methods (showFloors, appendFloors, applyHeadConfig, showTabs and the
 * floating-view methods). onResume, onStop, setUserVisibleHint and onHiddenChanged all funnel into
 * onBabelShow and onBabelHide, which flip visibleToUser and pass the change on to the head, the
 * tab container or EventBus, the XView and exposure tracking. Float icon, floating banner, guide
 * banner and bottom nav are created on first need inside floatContainer or bottomContainer and
 * reused afterwards. setBabelRootJson only takes effect if called before onCreateViews.
 */
package com.jd.lib.babel.view.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.base.ExpoEvent;
import com.jd.lib.babel.common.event.constants.ScrollConstants;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.ExposureManager;
import com.jd.lib.babel.common.utils.ExposureTracker;
import com.jd.lib.babel.common.utils.FloatIconUtils;
import com.jd.lib.babel.common.utils.FloorViewPool;
import com.jd.lib.babel.common.utils.ImageUtils;
import com.jd.lib.babel.floor.FloorController;
import com.jd.lib.babel.model.entity.BabelFloatEntity;
import com.jd.lib.babel.model.entity.BabelGuideEntity;
import com.jd.lib.babel.model.entity.BabelHeadEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.NavigationEntity;
import com.jd.lib.babel.model.entity.TabConfigEntity;
import com.jd.lib.babel.model.entity.WebViewEntity;
import com.jd.lib.babel.model.entity.personal.FloorData;
import com.jd.lib.babel.model.entity.personal.UserDataEntity;
import com.jd.lib.babel.model.viewmodel.BabelViewModel;
import com.jd.lib.babel.presenter.contract.BabelModuleView;
import com.jd.lib.babel.presenter.contract.ModuleFooter;
import com.jd.lib.babel.presenter.contract.XViewListener;
import com.jd.lib.babel.presenter.floor.StaggeredWaterfallHandler;
import com.jd.lib.babel.presenter.floor.WuxianxialaFloorHandler;
import com.jd.lib.babel.presenter.impl.BabelPresenter;
import com.jd.lib.babel.view.floor.tab.SideslipTabHandler;
import com.jd.lib.babel.view.view.BabelFloatIcon;
import com.jd.lib.babel.view.view.BabelTabContainer;
import com.jd.lib.babel.view.view.ModuleFooterView;
import com.jd.lib.babel.view.view.floating.BabelExpFloatIconContainer;
import com.jd.lib.babel.view.view.floating.BabelFloatingBanner;
import com.jd.lib.babel.view.view.floating.BabelPlusFloatBanner;
import com.jd.lib.babel.view.view.nav.BabelBottomNavView;
import com.jd.lib.babel.view.view.tip.FloorTipView;
import com.jd.viewkit.JDViewKit;
import com.jingdong.cleanmvp.common.BaseEvent;
import com.jingdong.cleanmvp.presenter.BaseNavigator;
import com.jingdong.cleanmvp.presenter.BasePresenter;
import com.jingdong.cleanmvp.ui.MvpBaseFragment;
import com.jingdong.common.XView.XView;
import com.jingdong.common.XView.XViewEntity;
import com.jingdong.common.XView.XViewHelper;
import com.jingdong.common.babelrn.BabelRNManager;
import com.jingdong.common.babelrn.entity.BabelRNEntity;
import com.jingdong.common.babelrn.module.RNFloorEngin;
import com.jingdong.common.entity.JumpEntity;
import com.jingdong.common.login.LoginUserHelper;
import com.jingdong.common.unification.statusbar.UnStatusBarTintUtil;
import com.jingdong.common.utils.CommonUtil;
import com.jingdong.common.utils.ImageUtil;
import com.jingdong.jdsdk.utils.NetUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板页面的Fragment
 */
public class BabelModuleFragment extends MvpBaseFragment<BabelPresenter, BaseNavigator> implements BabelModuleView, ScrollYListener {

    /**
     * Read once from the arguments in inflateView and also passed to BabelTabContainer in
     * showTabs, so tab pages inflate with the same kind of context as this page.
     */
    protected boolean useApplicationContext = false;

    /**
     * 按参数选择使用 application context 或当前 context 加载布局
     */
    public View inflateView(Bundle arguments) {
        // The key is removed after reading, so a later call with the same Bundle finds no key and
        // keeps the value already in the field instead of falling back to false.
        if (arguments != null && arguments.containsKey("useApplicationContext")) {
            useApplicationContext = arguments.getBoolean("useApplicationContext", false);
            arguments.remove("useApplicationContext");
        }
        // Inflated with a null parent, so the fragment's root gets no layout params from a parent
        // at this point; it is returned from onCreateViews as the fragment view.
        if (useApplicationContext) {
            return ImageUtil.inflate(getActivity().getApplicationContext(), R.layout.babel_module_fragment, null);
        } else {
            return ImageUtil.inflate(getContext(), R.layout.babel_module_fragment, null);
        }
    }

    /**
     * After showTabs runs, every child of this view is replaced by the tab container, so
     * headContainer, moduleLayout and floatContainer are no longer attached to it.
     */
    protected View rootView;
    /** 处理楼层数据 */
    FloorController adapter;
    /**
     * Created in onCreateViews; setSideslipPosition writes its state and updateSideslipTab sets
     * its config, colour and height.
     */
    private ModuleFooter footerView;
    protected BabelModuleLayout moduleLayout;
    /**
     * Used by getHeadOffset as the head height when this page has no BabelHead of its own, for
     * example when it sits below a parent's immersive head.
     */
    protected int immersiveHeight;
    protected XView xView;
    private JDJSONObject babelRootJson;

    private FrameLayout headContainer;
    private FrameLayout bottomContainer;
    RelativeLayout floatContainer;
    BabelHead babelHead;
    ImageView backToTopButton;

    private BabelTabContainer tabContainer;
    private FloorTipView floorTipView;
    BabelFloatIcon floatIcon;
    BabelExpFloatIconContainer expFloatIconContainer;
    private BabelFloatingBanner floatingBanner;
    private BabelPlusFloatBanner plusFloatBanner;
    private BabelGuideEntity guideEntity;
    /**
     * guideReady and guideClosed are both checked by refreshGuideBanner: the guide banner shows
     * only when ready is true and closed is false, and onGuideReset clears both.
     */
    private boolean guideReady = false;
    private boolean guideClosed = false;
    private ExposureTracker exposureTracker;

    private boolean needPullRefresh;
    /**
     * Set only by onBabelShow and onBabelHide; it gates notifyParentTabChanged and the one-time
     * head show in applyHeadConfig.
     */
    protected boolean visibleToUser = false;
    int currentTabIndex = 0;

    /**
     * Captured when the fragment is constructed; onConfigurationChanged compares it with the
     * current width so only width changes trigger a relayout.
     */
    private int screenWidth = DimenUtils.getScreenWidth();

    /**
     * Consumed once by updatePvState, which sets it back to false after its first use.
     */
    private boolean queryNative = false;

    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {


        // The page id is set before any argument is read or view is built.
        setPageId("Babel_Native");

        Bundle arguments = getArguments();

        rootView = inflateView(arguments);

        // Pages show a BabelHead unless the caller passes hasHead=false.
        boolean hasHead = true;
        if (arguments != null) {
            // Any Throwable from the Bundle reads is swallowed; fields read before the failure
            // keep their new values and the rest keep their defaults.
            try {
                if (arguments.containsKey("hasHead")) {
                    hasHead = arguments.getBoolean("hasHead", true);
                    arguments.remove("hasHead");
                }
                if (arguments.containsKey("immersiveHeight")) {
                    immersiveHeight = arguments.getInt("immersiveHeight");
                    arguments.remove("immersiveHeight");
                }
                // A missing needPullRefresh means pull-to-refresh is enabled; it is passed both to
                // the presenter and to moduleLayout.
                needPullRefresh = arguments.getBoolean("needPullRefresh", true);
                queryNative = arguments.getBoolean("queryNative", false);
                // A tab's page gets its tab's position, so showing it selects that tab in the parent.
                currentTabIndex = arguments.getInt("currentTabIndex", 0);
            } catch (Throwable ignore) {

            }
        }

        // The controller must exist before moduleLayout.setFloorController and before the
        // presenter's init, which both receive it.
        adapter = new FloorController(getContext(), new FloorViewPool());
        adapter.setViewKit(new JDViewKit());

        headContainer = rootView.findViewById(R.id.babel_module_head);
        moduleLayout = rootView.findViewById(R.id.babel_module_contents);
        moduleLayout.setFloorController(adapter);

        // With a head, content starts below it: status bar height (only when tint is enabled) plus
        // 49dp. At density 3 with a 72px status bar that is 72 + 147 = 219px of top padding.
        if (hasHead) {
            babelHead = new BabelHead(thisActivity);
            headContainer.addView(babelHead);
            moduleLayout.setPadding(0, (thisActivity.isStatusBarTintEnable() ? UnStatusBarTintUtil.getStatusBarHeight(thisActivity) : 0) + DimenUtils.dip2px(49),0,0);
        }

        bottomContainer = rootView.findViewById(R.id.babel_module_float_bottom);

        floatContainer = rootView.findViewById(R.id.babel_module_float);
        // The back-to-top button sits bottom-right with a 10dp margin and 12dp padding, starts
        // GONE, and is handed to moduleLayout together with a click listener bound to this
        // fragment.
        backToTopButton = new ImageView(getContext());
        RelativeLayout.LayoutParams buttonParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonParam.bottomMargin = DimenUtils.dip2px(10);
        backToTopButton.setLayoutParams(buttonParam);
        int padding = DimenUtils.dip2px(12);
        backToTopButton.setPadding(padding,padding,padding,padding);
        backToTopButton.setImageResource(com.jingdong.common.R.drawable.button_m_01);
        backToTopButton.setOnClickListener(new BackToTopClickListener(this));
        floatContainer.addView(backToTopButton);
        backToTopButton.setVisibility(View.GONE);
        moduleLayout.setBackToTopButton(backToTopButton);

        // attachUI comes before init, and setPageTag and setLayoutConfig read presenter state
        // (event tag, page info), so they must follow init.
        getPresenter().attachUI(this);
        getPresenter().init(thisActivity, hasHead, needPullRefresh, arguments, this, adapter);
        moduleLayout.setPullRefreshEnabled(needPullRefresh);
        moduleLayout.setPageTag(getPresenter().getEventTag());
        moduleLayout.setLayoutConfig(getPresenter().getPageInfo().layoutConfig);
        moduleLayout.setScrollListener(new ModuleScrollListener(this));

        //上滑样式
        footerView = new ModuleFooterView(getActivity());
        // The footer starts in state 5, the same int that setSideslipPosition later writes into
        // it.
        footerView.setState(5);
        ((ModuleFooterView) footerView).setFooterListener(new FooterListener(this));
        moduleLayout.setFooterView(footerView);

        // Extra handlers are registered after the default set; one WuxianxialaFloorHandler class
        // serves two template keys, each instance given its own key.
        adapter.initFloorHandlers();
        adapter.registerFloorHandler("multiModuleSideslipTab", new SideslipTabHandler());
        adapter.setFloorEventListener(new FloorEventListener(this));
        adapter.registerFloorHandler("shangpin_wuxianxiala", new WuxianxialaFloorHandler("shangpin_wuxianxiala"));
        adapter.registerFloorHandler("shangpin_wuxianxiala_flexible", new WuxianxialaFloorHandler("shangpin_wuxianxiala_flexible"));
        adapter.registerFloorHandler("staggered_waterfall_flow", new StaggeredWaterfallHandler());

        // The root-JSON path needs both the hasBabelRootJson argument and a JSON set earlier
        // through setBabelRootJson; the field is cleared after use, so a recreated view falls back
        // to requestData.
        if (arguments != null && arguments.getBoolean("hasBabelRootJson", false) && babelRootJson != null) {
            getPresenter().loadFromRootJson(thisActivity, babelRootJson);
            babelRootJson = null;
        } else {
            // Whether the page is currently visible to the user is passed along with the request.
            getPresenter().requestData(thisActivity, getUserVisibleHint());
        }

        return rootView;
    }

    /**
     * Only a change in screen width triggers work, for example rotating from 1080 to 2340 pixels
     * wide; height-only changes and same-width configuration changes do nothing here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // These early returns happen before screenWidth is refreshed, so a width change seen while
        // no adapter exists is still detected on a later call.
        if (adapter == null) return;
        if (adapter.getAdapter() == null) return;

        boolean screenWidthChanged = false;
        if (screenWidth != DimenUtils.getScreenWidth()) {
            screenWidth = DimenUtils.getScreenWidth();
            screenWidthChanged = true;
        }

        if (screenWidthChanged && rootView != null) {

            // The RN manager is told first, then existing floor views are reset, the change is
            // dispatched down the view tree, and the adapter rebinds all rows.
            if (rnManager != null) {
                rnManager.onConfigurationChanged(newConfig, getActivity());
            }

            adapter.getAdapter().resetViews();
            rootView.dispatchConfigurationChanged(newConfig);
            adapter.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Must be called before onCreateViews, together with the hasBabelRootJson argument, or the
     * JSON is never used.
     */
    public final void setBabelRootJson(JDJSONObject babelRootJson) {
        this.babelRootJson = babelRootJson;
    }

    public void showProgress() {

    }

    public void hideProgress() {

    }

    /**
     * The first call only creates the tracker on the RecyclerView, without a reset; later calls
     * reset it only when isStart is true, which showFloors passes and appendFloors does not.
     */
    private void updateExposureTracker(boolean isStart) {
        if (exposureTracker != null) {
            if (isStart) {
                exposureTracker.reset();
            }
        } else {
            if (moduleLayout != null && moduleLayout.getRecyclerView() != null) {
                exposureTracker = new ExposureTracker(moduleLayout.getRecyclerView());
            }
        }
    }

    /**
     * 当所在fragment可见时，通知上层fragment当前tab索引
     */
    protected void notifyParentTabChanged(int index) {
        // Only a visible page reports its tab, and only to a parent fragment that implements
        // ScrollYListener; hidden sibling pages never change the parent's selection.
        Fragment parent = getParentFragment();
        if (visibleToUser && parent != null && parent instanceof ScrollYListener) {
            ((ScrollYListener) parent).setCurrentTab(index);
        }
    }

    @Override
    public void onParentScrollY(int scrollY) {
        // 标签页内的子页面滚动时，由标签容器调整沉浸式头部
        if (tabContainer != null) {
            tabContainer.onParentScrollY(scrollY);
        }
    }

    @Override
    public void setCurrentTab(int index) {
        // Has an effect only after showTabs has built the tab container; before that the call is
        // ignored.
        if (tabContainer != null) {
            tabContainer.setCurrentTab(index);
        }
    }

    /**
     * 移除头部，并重置内容区域的边距
     */
    public final void removeHeader() {
        // babelHead is nulled before applyHeadConfig(null), so that call takes its no-head branch,
        // where removeHeader returns at once and the top padding becomes zero.
        if (babelHead != null) {
            // 移除的头部不再接收消息红点
            babelHead.onHide();
            headContainer.removeView(babelHead);
            babelHead = null;
            applyHeadConfig(null);
        }
    }

    @Override
    public void onResume() {
        // The PV flag is updated before the base onResume runs, so the base class sees the new
        // value.
        updatePvState();
        super.onResume();
        // onBabelShow fires only when the fragment is both the user-visible page and not hidden,
        // so a resumed background tab stays in the hidden state.
        if (getUserVisibleHint() && !isHidden()) {
            onBabelShow();
        }
    }

    /**
     * With queryNative set, the first call uses base PV when the activity's BabelViewModel has a
     * listener, otherwise only when the fragment is visible; queryNative is then cleared, and
     * every later call sets base PV to true.
     */
    protected void updatePvState() {
        if (queryNative) {
            BabelViewModel model = ViewModelProviders.of(thisActivity).get(BabelViewModel.class);
            if (model != null && model.hasListener()) {
                setIsUseBasePV(true);
            } else {
                setIsUseBasePV(isVisible());
            }
            queryNative = false;
        } else {
            setIsUseBasePV(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // onBabelHide runs after the base onStop; onStop, setUserVisibleHint(false) and
        // onHiddenChanged(true) can each call it.
        onBabelHide();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint(true) calls onBabelShow even when onResume already did, so the show
        // path can run more than once for one appearance.
        if (isVisibleToUser) {
            onBabelShow();
        } else {
            onBabelHide();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 标签容器里的每个子页面都收到 onHiddenChanged：只有用户看到的页面显示
            if (getUserVisibleHint()) {
                onBabelShow();
            }
        } else {
            onBabelHide();
        }
    }

    /**
     * Marks the page visible first, so notifyParentTabChanged and a later applyHeadConfig both see
     * visibleToUser as true.
     */
    private void onBabelShow() {

        visibleToUser = true;
        notifyParentTabChanged(currentTabIndex);

        if (babelHead != null) {
            babelHead.onShow();
        }
        // A tab container handles its own child pages; without one, this page posts its own resume
        // events, one keyed by the event tag and one by the page param.
        if (tabContainer != null) {
            tabContainer.onShow();
        } else {
            EventBus.getDefault().post(new ExpoEvent("babel_module_onresume", getPresenter().getEventTag()));
            EventBus.getDefault().post(new ExpoEvent("babel_xview_onresume", getPresenter().getBabelPageParam()));
        }
        if (xView != null) {
            xView.onResume();
        }
        if (exposureTracker != null) {
            exposureTracker.resume();
        }

        // The ExposureManager calls are static and pair with onHide and release below.
        ExposureManager.onShow();

    }

    /**
     * Mirrors onBabelShow step by step, and ends by telling the presenter the page is hidden.
     */
    private void onBabelHide() {
        visibleToUser = false;

        if (babelHead != null) {
            babelHead.onHide();
        }
        if (tabContainer != null) {
            tabContainer.onHide();
        } else {
            EventBus.getDefault().post(new ExpoEvent("babel_module_onpause", getPresenter().getEventTag()));
            EventBus.getDefault().post(new ExpoEvent("babel_xview_onstop", getPresenter().getBabelPageParam()));
        }
        if (xView != null) {
            xView.onStop();
        }
        // The instance check only gates the call; pauseAll is called on the ExposureTracker class
        // rather than on this instance.
        if (exposureTracker != null) {
            ExposureTracker.pauseAll();
        }

        ExposureManager.onHide();

        getPresenter().onPageHide();
    }

    /**
     * Builds a JSON string holding page_param and, when the arguments carry it, babelChannel; on
     * JSONException whatever was already put is still returned.
     */
    public String getPageParam() {
        JSONObject json = new JSONObject();
        try {
            json.put("page_param", getPresenter().getBabelPageParam());
            if (getArguments() != null && getArguments().containsKey("babelChannel")) {
                json.put("babelChannel", getArguments().getString("babelChannel"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // RNFloorEngin is a shared singleton, so destroying this fragment tears down its state for
        // the whole process.
        RNFloorEngin.getInstance().onDestory();
        ExposureManager.release();
        if (xView != null) {
            xView.destroyXView();
        }
    }

    /**
     * Head layout rules: nameType 1 falls back to 0 when status-bar tint is off; type 1 pads by
     * status bar only if the head is immersive, else 0; type 2 pads by status bar; any other type
     * pads by status bar plus 49dp.
     */
    @Override
    public final void applyHeadConfig(BabelHeadEntity entity) {
        if (babelHead != null && entity != null) {

            if (!thisActivity.isStatusBarTintEnable() && entity.nameType == 1) {
                entity.nameType = 0;
            }

            // Checked before bindData so it reflects whether the head had data before this call; a
            // page that is already visible gets onShow only on that first bind.
            boolean firstBind = babelHead.headEntity == null;
            babelHead.bindData(entity);
            // 页面已显示时，头部只在首次绑定后显示一次
            if (visibleToUser && firstBind) {
                babelHead.onShow();
            }

            if (entity.nameType == 1) {
                if (babelHead.isImmersive()) {
                    moduleLayout.setPadding(0, thisActivity.isStatusBarTintEnable() ? UnStatusBarTintUtil.getStatusBarHeight(thisActivity) : 0,0,0);
                } else {
                    moduleLayout.setPadding(0,0,0,0);
                }
            } else if (entity.nameType == 2) {
                moduleLayout.setPadding(0, thisActivity.isStatusBarTintEnable() ? UnStatusBarTintUtil.getStatusBarHeight(thisActivity) : 0,0,0);
            } else {
                moduleLayout.setPadding(0, (thisActivity.isStatusBarTintEnable() ? UnStatusBarTintUtil.getStatusBarHeight(thisActivity) : 0) + DimenUtils.dip2px(49),0,0);
            }

		} else {
            // 页面没有头部数据：移除头部
            removeHeader();
            moduleLayout.setPadding(0,0,0,0);
		}
	}

    @Override
    public final void resetModuleLayout() {
        if (moduleLayout != null) {
            moduleLayout.reset();
        }
    }

    @Override
    public final void setSideslipPosition(int pos) {
        if (footerView != null) {
            footerView.setState(pos);
        }
    }

    /**
     * Replaces all floors with one ttt_exception floor that carries the error text in advertFuncId
     * and fills the content height, on a white background, with the no-more flag set to true.
     */
    @Override
    public final void showExceptionFloor(String errMsg) {
        setModuleBgColor("#ffffff");
        List<FloorEntity> list = new ArrayList<>();
        FloorEntity entity = new FloorEntity();
        entity.template = "ttt_exception";
        entity.p_templateAndStyleId = "ttt_exception";
        entity.advertFuncId = errMsg;
        entity.height = moduleLayout.getContentHeight();
        list.add(0, entity);
        moduleLayout.setFloors(list, true);
    }

    @Override
    public final void showFloors(List<?> list) {
        // A null or empty list leaves the current floors untouched; otherwise the no-more flag is
        // the inverse of the presenter's hasMore.
        if (list != null && !list.isEmpty()) {
            moduleLayout.setFloors((List) list, !getPresenter().hasMore());
            updateSideslipTab();

            // The RN manager is handed to the adapter after the floors are set, and only if
            // loadRNFloor has already created it.
            if (rnManager != null) {
                adapter.setRNManager(rnManager);
            }

            checkVideoFloor((List<FloorEntity>) list, true);
        }
    }

    /**
     * Exposure tracking is only set up when some floor has p_templateAndStyleId video_0; null or
     * empty lists return before the scan.
     */
    private void checkVideoFloor(List<FloorEntity> list, boolean isStart) {
        if ((list == null) || list.isEmpty()) {
            return;
        }

        boolean find = false;
        for (FloorEntity entity : list) {
            if ("video_0".equals(entity.p_templateAndStyleId)) {
                find = true;
                break;
            }
        }

        if (find) {
            updateExposureTracker(isStart);
        }
    }

    @Override
    public final void appendFloors(List<?> list, boolean isFinish, boolean isSuccess) {
        // Unlike showFloors, the list is passed on without a null or empty check; the adapter gets
        // isFinish, isSuccess and the no-more flag taken from the presenter.
        adapter.appendFloors((List) list, isFinish, isSuccess, !getPresenter().hasMore());
        updateSideslipTab();

        checkVideoFloor((List<FloorEntity>) list, false);
    }

    /**
     * 侧滑模式下，按瀑布流类楼层的配置更新底部加载视图
     */
    private void updateSideslipTab() {
        // Only applies in sideslip mode, and only when the sideslip floor uses one of the three
        // waterfall-style templates registered in onCreateViews.
        if (!adapter.sideslipMode) {
            return;
        }
        FloorEntity floorEntity = adapter.getSideslipFloor();
        if ("shangpin_wuxianxiala".equals(floorEntity.template) || "staggered_waterfall_flow".equals(floorEntity.template) || "shangpin_wuxianxiala_flexible".equals(floorEntity.template)) {
            if (footerView instanceof ModuleFooterView) {
                ((ModuleFooterView) footerView).setFooterConfig(getPresenter().getFooterConfig());

                ((ModuleFooterView) footerView).setBgColor(floorEntity.sameColor == 1 ? floorEntity.backgroundColor : "");

				// Footer height is the content height, or the screen height if layout has not
				// measured yet, minus scaleSize(96) when a tab floor shows; for example 1800 - 144
				// = 1656 if scaleSize(96) gives 144.
				int height = moduleLayout.getContentHeight();
				if (height <= 0) {
					height = DimenUtils.getScreenHeight();
				}
				footerView.setHeight(height - (floorEntity.hasTabFloorShow() ? DimenUtils.scaleSize(96) : 0));
            }
        }
    }

    @Override
    public final void setModuleBgColor(String color) {
        if (moduleLayout != null) {
            moduleLayout.setBgColor(color);
        }
    }

    @Override
    public final void showFloorTip(FloorEntity entity) {
        // moduleLayout is notified on every call, but the tip view is created and bound only once;
        // later entities are ignored.
        if (moduleLayout != null) {
            moduleLayout.onShowFloorTip();
            if (floorTipView == null) {
                floorTipView = new FloorTipView(thisActivity);
                floorTipView.bindData(thisActivity, entity);
                moduleLayout.addView(floorTipView);
            }
        }
    }

    @Override
    public final void showTabs(BabelHeadEntity headEntity, TabConfigEntity tabConfig, List<NavigationEntity> list, int currentTabIndex, JDJSONObject targetFloorContent) {
        // Runs only once per fragment: the first call replaces the whole page content with a tab
        // container, and later calls do nothing.
        if (tabContainer == null) {
            boolean multiModuleTab = false;
            // The parameter currentTabIndex shadows the field; the field keeps its own value. The
            // target floor content goes to the container only when the current tab jumps to
            // another babel page.
            if (list != null && currentTabIndex < list.size()) {
                JumpEntity jump = list.get(currentTabIndex).jump;
                if (jump != null && "babel".equals(jump.des) ) {
                    multiModuleTab = true;
                }
            }

            // The head is removed before all root children are cleared, so it is told onHide first
            // and the padding is reset.
            removeHeader();
            ((ViewGroup) rootView).removeAllViews();

            tabContainer = new BabelTabContainer(thisActivity, rootView.getContext(), getChildFragmentManager(), useApplicationContext);
            ((ViewGroup) rootView).addView(tabContainer);

            if (multiModuleTab) {
                tabContainer.setData(headEntity, tabConfig, list, getArguments(), targetFloorContent, currentTabIndex, getPresenter().getEventTag());
            } else {
                tabContainer.setData(headEntity, tabConfig, list, getArguments(), null, currentTabIndex, getPresenter().getEventTag());
            }
        }
    }

    @Override
    public final void showFloatIcon(BabelFloatEntity entity) {
        // An entity without a picture URL hides any existing icon; the icon view is kept for
        // reuse.
        if ((entity == null) || TextUtils.isEmpty(entity.pictureUrl)) {
            if (floatIcon != null) {
                floatIcon.setVisibility(View.GONE);
            }
        } else {
            // Created once as a 120 by 120 scaled square at the right edge, vertically centred,
            // with a click listener bound to this fragment.
            if (floatIcon == null) {
                floatIcon = new BabelFloatIcon(thisActivity);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DimenUtils.scaleSize(120), DimenUtils.scaleSize(120));
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                floatIcon.setLayoutParams(params);
                floatIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                floatIcon.setClickable(true);

                floatContainer.addView(floatIcon);
                floatIcon.setOnFloatClickListener(new FloatIconClickListener(this));
            }
            floatIcon.setVisibility(View.VISIBLE);
            floatIcon.bindData(entity);

            // For style 6 the stored counts are read and incremented by one, then saved under the
            // jump params as the preference key. With 2 shows today and 5 in total, it writes
            // "<today>|3" and 6; nothing is saved when the jump or its params are missing.
            if ("6".equals(entity.styleId)) {
                int todayTimes = FloatIconUtils.getTodayTimes(entity) + 1;
                int totalTimes = FloatIconUtils.getTotalTimes(entity) + 1;
                //记录浮层显示次数
                if (entity.jump != null && !TextUtils.isEmpty(entity.jump.params)) {
                    String key = entity.jump.params;
                    // The date is formatted in the device's default time zone as year, month and
                    // day digits, which keys the daily count.
                    String todayDate = new java.text.SimpleDateFormat("yyyyMMdd").format(new Date());
                    JDJSONObject localRecordJson = new JDJSONObject();
                    try {
                        localRecordJson.put("floaticon_todaytimes", todayDate + "|" + todayTimes);
                        localRecordJson.put("floaticon_totaltimes", totalTimes);
                    } catch (Exception e) {
                        //ignore
                    }
                    CommonUtil.putStringToPreference(key, localRecordJson.toString());
                }
            }
        }
    }

    /**
     * 浮层图标淡出，动画结束后交由监听处理
     */
    void hideFloatIconWithAnimation(BabelFloatEntity entity, int first, int second, int third) {
        // Does nothing if the icon was never created; otherwise it starts a 100ms fade to
        // transparent and hands the entity and the three ints to FloatIconFadeListener.
        if (entity != null && floatIcon != null) {
            AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
            animation.setDuration(100L);
            floatIcon.startAnimation(animation);
            animation.setAnimationListener(new FloatIconFadeListener(this, entity, first, second, third));
        }
    }

    @Override
    public final void showFloatingBanner(BabelFloatEntity entity) {
        // A null entity hides the banner; the view stays in floatContainer for the next entity.
        if (entity == null) {
            if (floatingBanner != null) {
                floatingBanner.setVisibility(View.GONE);
            }
        } else {
            // Created once, full width and pinned to the bottom; an existing guide banner is
            // brought to the front so it stays above it.
            if (floatingBanner == null) {
                floatingBanner = new BabelFloatingBanner(thisActivity);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                floatingBanner.setLayoutParams(params);
                floatContainer.addView(floatingBanner);
                if (plusFloatBanner != null) {
                    try {
                        plusFloatBanner.bringToFront();
                    } catch (Exception ignored) {
                    }
                }
            }
            floatingBanner.setVisibility(View.VISIBLE);
            floatingBanner.bindData(entity);
        }
    }


    @Override
    public final void showGuide(BabelGuideEntity entity, JDJSONObject json) {
        // With json, the "show" flag decides: true re-shows the banner only if a guide entity is
        // stored, and false, a missing key or a wrong type all hide it.
        if (json != null) {
            try {
                if (json.getBoolean("show")) {
                    if (guideEntity != null) {
                        refreshGuideBanner();
                    } else {
                        hideGuideBanner();
                    }
                } else {
                    hideGuideBanner();
                }
            } catch (Exception e) {
                hideGuideBanner();
            }
        } else if (entity != null) {
            guideEntity = entity;
            floatContainer.removeView(plusFloatBanner);
            plusFloatBanner = null;
            refreshGuideBanner();
        } else if (plusFloatBanner != null) {
            plusFloatBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onGuideReady() {
        // Readiness alone is not enough: refreshGuideBanner still needs an entity with isShow "1"
        // and no earlier close.
        guideReady = true;
        refreshGuideBanner();
    }

    @Override
    public final void onGuideClosed() {
        guideClosed = true;
        plusFloatBanner.setVisibility(View.GONE);
    }

    /**
     * Any failed condition hides the banner instead of removing it, so it can come back after
     * onGuideReset and another onGuideReady.
     */
    private void refreshGuideBanner() {
        if ((guideEntity != null) && "1".equals(guideEntity.isShow) && guideReady && !guideClosed) {
            plusFloatBanner = createGuideBanner();
            plusFloatBanner.setVisibility(View.VISIBLE);
        } else {
            hideGuideBanner();
        }
    }

    private void hideGuideBanner() {
        if (plusFloatBanner != null) {
            plusFloatBanner.setVisibility(View.GONE);
        }
    }

    private BabelPlusFloatBanner createGuideBanner() {
        // An existing banner is reused as is; a new one is 50dp tall at the bottom with the
        // class's margins, and is then raised while the float icon is raised above it. Failures
        // from either raise are ignored.
        if (plusFloatBanner == null) {
            String babelId = guideEntity == null ? "" : guideEntity.p_babelId;
            plusFloatBanner = new BabelPlusFloatBanner(thisActivity, guideEntity, babelId);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(50));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = BabelPlusFloatBanner.BOTTOM_MARGIN;
            params.leftMargin = BabelPlusFloatBanner.SIDE_MARGIN;
            params.rightMargin = BabelPlusFloatBanner.SIDE_MARGIN;
            floatContainer.addView(plusFloatBanner, params);
            try {
                plusFloatBanner.bringToFront();
            } catch (Exception ignored) {
            }
            try {
                floatContainer.bringChildToFront(floatIcon);
            }catch (Exception ignored) {
            }
        }
        return plusFloatBanner;
    }

    @Override
    public final void onGuideReset() {
        guideReady = false;
        guideClosed = false;
        hideGuideBanner();
    }

    @Override
    public final void showBottomNav(final BabelFloatEntity entities) {
        if (entities != null) {
            final BabelBottomNavView bottomNav;
            // An existing nav view in the first slot is reused; any other content is cleared and
            // replaced with a new nav view.
            if (bottomContainer.getChildCount() > 0 && bottomContainer.getChildAt(0) instanceof BabelBottomNavView) {
                bottomNav = (BabelBottomNavView) bottomContainer.getChildAt(0);
            }else {
                bottomContainer.removeAllViews();
                bottomNav = new BabelBottomNavView(thisActivity);
                bottomContainer.addView(bottomNav,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                // The extra 6px on the container height pairs with the -6px bottom margin that
                // setBottomNavMargin gives moduleLayout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(49) + 6);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                bottomContainer.setLayoutParams(params);
            }
            bottomNav.setBgColor(entities.bgColor);
            bottomNav.setMtaInfo(entities.getMtaActivityId(),entities.getPageId());
            bottomNav.setTabs(entities.tabList, entities.tabIndex, entities.tabNavStyle, entities.horizontalPositionReservation, new BottomNavSelectListener(this,bottomNav));
            setBottomNavMargin(true);
        } else {
            // Without an entity the nav is removed and the container shrinks back to wrap content;
            // its params are cast to RelativeLayout's.
            setBottomNavMargin(false);
            bottomContainer.removeAllViews();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (bottomContainer.getLayoutParams());
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            bottomContainer.setLayoutParams(layoutParams);
        }
    }

    private void setBottomNavMargin(boolean hasBottomNav) {
        if (moduleLayout == null) {
            return;
        }
        ViewGroup.LayoutParams lp = moduleLayout.getLayoutParams();
        // Only RelativeLayout params are changed; they are edited in place.
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (lp);
            if(hasBottomNav){
                params.bottomMargin = - 6;
            }else {
                params.bottomMargin = 0;
            }
        }
    }

    @Override
    public final void updateFloorData(Map<String, FloorData> ids, UserDataEntity userDataEntity) {
        // A null or empty map skips the update, so the adapter only sees real changes.
        if (adapter != null && ids != null && ids.size() > 0) {
            adapter.updateFloorData(ids, userDataEntity);
        }
    }


    @Override
    public final void scrollToFloor(String floorId, String floorTemplate, boolean isSmooth) {
        if (adapter != null) {
            if (!TextUtils.isEmpty(floorId)) {
                int position = adapter.getFloorPosition(floorId);
                // A smooth scroll to a floor that is not loaded yet, while more pages remain, is
                // stored on the presenter as pending instead of scrolling now.
                if (isSmooth && position < 0 && getPresenter().hasMore()) {
                    //记录待滚动到的楼层
                    getPresenter().setPendingFloorId(floorId);
                    getPresenter().setPendingFloorTemplate(floorTemplate);
                } else {
                    // Otherwise the scroll uses the sticky-tab offset, if any, plus the current
                    // head height; a position of -1 is passed on unchanged.
                    int offset = adapter.hasStickyTab() ? ScrollConstants.STICKY_OFFSET : 0;
                    moduleLayout.scrollToPosition(position, offset, true, getHeadOffset());
                }
            }
        }
    }

    @Override
    public final void scrollToTop() {
        // Besides scrolling, an event tagged with this page's event tag lets listeners for this
        // page react to the jump to the top.
        moduleLayout.scrollToTop();
        EventBus.getDefault().post(new ExpoEvent("module_scroll_to_top", getPresenter().getEventTag()));
    }

    @Override
    public final void stopRefresh() {
        if (moduleLayout != null) {
            moduleLayout.stopRefresh();
        }
    }

    @Override
    public final void showXViewEntry(WebViewEntity webViewEntity) {
        // Sets the entry image and its click handler, then tries an automatic show, which only
        // goes ahead on Wi-Fi.
        if (moduleLayout != null) {
            moduleLayout.setXViewEntryImage(webViewEntity.img);
            moduleLayout.setXViewEntryClickListener(new XViewEntryClickListener(this, webViewEntity));
            autoShowXView(webViewEntity);
        }
    }

    /**
     * 点击入口图：不走自动展示，直接展示浮层
     */
    final void showXViewFromEntry(WebViewEntity webViewEntity) {
        // Clearing the flag makes showXViewWithClose set needAutoDisplay to true on the entity.
        autoShowXView = false;
        showXView(webViewEntity);
    }

    /**
     * One listener is shared by the page XView and the module XView; showModuleXView replaces it
     * with a module listener.
     */
    XViewListener xViewListener;

    boolean xViewPending;
    /**
     * Stored inverted on the XViewEntity: an automatic show sets needAutoDisplay to false, a tap
     * on the entry sets it to true.
     */
    boolean autoShowXView;
    boolean xViewNeedsConfig;
    private void autoShowXView(WebViewEntity webViewEntity) {
        // Off Wi-Fi or without an entity nothing is shown and the auto flag is cleared.
        if (!NetUtils.isWifi() || webViewEntity == null){
            autoShowXView = false;
            return;
        }

        // If an XView is pending or visible with the same URL tag, for example the same URL
        // delivered twice, the second call returns without restarting it.
        if (xView != null && (xViewPending || xView.isXViewShow())){
            if (xView.getTag(ImageUtils.XVIEW_URL_TAG) != null && webViewEntity.getUrl().equals(xView.getTag(ImageUtils.XVIEW_URL_TAG))){
                return;
            }
        }

        autoShowXView = true;
        showXView(webViewEntity);
    }

    private void showXView(WebViewEntity webViewEntity) {
        if (webViewEntity == null) {
            return;
        }

        // Without close-button config the position is passed as -1, -1, which skips
        // configCloseButton later.
        if (webViewEntity.configData != null && webViewEntity.configData.closeBtn != null){
            showXViewWithClose(webViewEntity.getXViewEntity(), webViewEntity.getSrv(), webViewEntity.configData.closeBtn.closePicUrl, webViewEntity.configData.closeBtn.x, webViewEntity.configData.closeBtn.y);
        } else {
            showXViewWithClose(webViewEntity.getXViewEntity(), webViewEntity.getSrv(), "", -1, -1);
        }
    }

    private void showXViewWithClose(XViewEntity xViewEntity, String srv, String picUrl, float x, float y){
        // The XView is hosted in the first child of the activity's content view; if that child is
        // not a ViewGroup, nothing is shown.
        View decorView = thisActivity.findViewById(android.R.id.content);
        View rootView = ((ViewGroup) decorView).getChildAt(0);
        if (!(rootView instanceof ViewGroup)) {
            return;
        }

        if (autoShowXView) {
            xViewEntity.needAutoDisplay = false;
        } else {
            xViewEntity.needAutoDisplay = true;
        }

        // The first XView gets a new BabelXViewListener; later calls reconfigure the same XView
        // with whichever listener is current.
        if (xView == null) {
            xViewListener = new BabelXViewListener(this);
            xView = XViewHelper.createXView(thisActivity, (ViewGroup) rootView, BabelActivity.class.getSimpleName(), xViewEntity, xViewListener);
        } else {
            xView.configXView((ViewGroup) rootView, xViewEntity, xViewListener);
        }
        if (xViewListener != null) {
            xViewListener.srv = srv;
        }
        xViewPending = false;
        xViewNeedsConfig = false;

        // The URL tag written here is what autoShowXView compares to skip a repeat show.
        if (xView != null) {
            xView.setTag(ImageUtils.XVIEW_URL_TAG, xViewEntity.url);
            xView.startXView();

            if (x >= 0 && y >= 0){
                xView.configCloseButton(picUrl, x, y);
            }
        }
    }

    public final void showModuleXView(XViewEntity xViewEntity, String moduleId) {
        View decorView = thisActivity.findViewById(android.R.id.content);
        View rootView = ((ViewGroup) decorView).getChildAt(0);
        if (!(rootView instanceof ViewGroup)) {
            return;
        }

        // A new module listener always replaces the shared one, carrying the module id, before the
        // XView is created or reconfigured.
        xViewListener = new ModuleXViewListener(this);
        if (xViewListener != null) {
            xViewListener.moduleId = moduleId;
        }
        if (xView == null) {
            xView = XViewHelper.createXView(thisActivity, (ViewGroup) rootView, BabelActivity.class.getSimpleName(), xViewEntity, xViewListener);
        } else {
            xView.configXView((ViewGroup) rootView, xViewEntity, xViewListener);
        }
        if (xView != null) {
            xView.autoShowXView();
        }
    }

    @Override
    public final void finishLoading() {
        if (moduleLayout != null) {
            // The first page is parsed by now, so its layout config (back to top, refresh colours) applies.
            moduleLayout.setLayoutConfig(getPresenter().getPageInfo().layoutConfig);
            moduleLayout.finishLoading();
        }
    }

    public void onEventMainThread(BaseEvent event) {
        // Only ExpoEvents whose message equals this page's event tag are handled, so events posted
        // for other pages are ignored.
        if (event.getMessage() != null && event.getMessage().equals(getPresenter().getEventTag()) && event instanceof ExpoEvent) {
            switch (event.getType()) {
                case "babel_module_adapter_notify": {
                    if (adapter != null) {
                        // After the data refresh, the event data is handed on to the adapter to
                        // place the chosen tab row.
                        adapter.notifyDataChanged();
                        adapter.scrollPickedTabRowIntoPlace(((ExpoEvent) event).getData());
                    }
                    break;
                }

                case "scroll_to_position": {
                    if (moduleLayout != null) {
                        ExpoEvent expoEvent = (ExpoEvent) event;
                        // The adapter keeps the tab row at the event offset plus the head height;
                        // with offset 100 and head 219 it gets 319.
                        moduleLayout.scrollToPosition(expoEvent.getPosition(), expoEvent.getOffset(),false, getHeadOffset());
                        adapter.keepTabRow(expoEvent.getPosition(), expoEvent.getOffset() + getHeadOffset());
                    }
                    break;
                }

                case "tapXView": {
                    Object object = ((ExpoEvent) event).getData();
                    // The jump params must parse as JSON; if they do not, extraData stays null and
                    // nothing is shown.
                    if (object != null && object instanceof JumpEntity) {
                        final JumpEntity targetMultiModuleTab = (JumpEntity) object;
                        final String content = targetMultiModuleTab.params;
                        if (!TextUtils.isEmpty(content)) {
                            JSONObject extraData = null;
                            try {
                                extraData = new JSONObject(content);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (extraData != null) {
                                final XViewEntity xViewEntity = new XViewEntity();
                                xViewEntity.url = extraData.optString("xViewUrl");
                                // The XView intercepts touches unless isPassThrough is "1";
                                // needLogin defaults to "1", so login is required unless the
                                // params say otherwise.
                                xViewEntity.isIntercepted = !"1".equals(extraData.optString("isPassThrough"));
                                boolean needLogin = "1".equals(extraData.optString("needLogin", "1"));
                                final String moduleId = extraData.optString("moduleId");

                                if (needLogin) {
                                    // When login is needed, LoginCallback receives the entity,
                                    // jump and module id, and the method returns here instead of
                                    // reaching the break.
                                    LoginUserHelper.getInstance().executeLoginRunnable(thisActivity, new LoginCallback(this, xViewEntity, targetMultiModuleTab, moduleId));
                                    return;
                                }
                                final String srv = targetMultiModuleTab.getSrv();
                                showModuleXView(xViewEntity, moduleId);
                            }
                        }
                    }
                    break;
                }

                case "check_tab": {
                    if (adapter != null) {
                        ExpoEvent expoEvent = (ExpoEvent)event;
                        // The event data is cast to String and passed to the adapter along with
                        // the index and position.
                        adapter.checkTab((String) expoEvent.getData(), expoEvent.getIndex(), expoEvent.getPosition());
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * Created on the first loadRNFloor call; showFloors hands it to the adapter and
     * onConfigurationChanged forwards width changes to it.
     */
    BabelRNManager rnManager;

    protected BasePresenter createPresenter() {
        return new BabelPresenter();
    }

    protected BaseNavigator createNavigator() {
        // No navigator is used by this fragment.
        return null;
    }

    public final int getHeadOffset() {
        // Without a head the offset is immersiveHeight; a hidden head gives 0; a shown head gives
        // 49dp, plus the status bar height when tint is on and the head is not immersive, for
        // example 72 + 147 = 219px at density 3.
        int h = 0;
        if (babelHead == null) {
            h = immersiveHeight;
        } else if (!babelHead.isShowing()) {
            h = 0;
        } else {
            h += (thisActivity.isStatusBarTintEnable() && !babelHead.isImmersive() ? UnStatusBarTintUtil.getStatusBarHeight(thisActivity) : 0);
            h += DimenUtils.dip2px(49);
        }
        return h;
    }

    /**
     * 加载RN楼层
     */
    @Override
    public void loadRNFloor(BabelRNEntity rnEntity) {
        // The manager is created once, observes this fragment's lifecycle and reports data changes
        // to a listener bound to this fragment; every call then loads its entity with the current
        // page param.
        if (rnManager == null) {
            rnManager = new BabelRNManager();
            getLifecycle().addObserver(rnManager);
            rnManager.setOnRNDataChangeListener(new RNDataChangeListener(this));
        }

        rnManager.load(thisActivity, rnEntity, getPresenter().getBabelPageParam());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event to the host to handle.
        return false;
    }
}
