/*
 * Loads an activity page one page at a time and feeds the results to a BabelModuleView. init
 * stores the collaborators, reads activityId from the arguments and registers on EventBus.
 * requestData and refresh fetch page one, and loadMore fetches later pages while hasMore holds and
 * nothing is loading. Each reply is checked against requestSeq, so only the newest request is
 * applied, and floors are built through FloorController's registry. Page one also parses page info
 * and extras, and a pending floor may pull further pages until it appears; floor handlers talk
 * back through ExpoEvents tagged with eventTag.
 */
package com.jd.lib.babel.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProviders;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.common.base.ExpoEvent;
import com.jd.lib.babel.floor.FloorController;
import com.jd.lib.babel.model.entity.BabelBottomNavEntity;
import com.jd.lib.babel.model.entity.BabelFloatEntity;
import com.jd.lib.babel.model.entity.BabelGuideEntity;
import com.jd.lib.babel.model.entity.BabelHeadEntity;
import com.jd.lib.babel.model.entity.BabelPageInfo;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.NavigationEntity;
import com.jd.lib.babel.model.entity.TabConfigEntity;
import com.jd.lib.babel.model.entity.WebViewEntity;
import com.jd.lib.babel.model.entity.personal.FloorData;
import com.jd.lib.babel.model.entity.personal.UserDataEntity;
import com.jd.lib.babel.model.viewmodel.BabelViewModel;
import com.jd.lib.babel.presenter.contract.BabelModuleView;
import com.jd.lib.babel.presenter.contract.ModuleFooter;
import com.jd.lib.babel.presenter.view.BabelView;
import com.jingdong.cleanmvp.common.BaseEvent;
import com.jingdong.cleanmvp.presenter.BasePresenter;
import com.jingdong.common.BaseActivity;
import com.jingdong.common.babelrn.entity.BabelNativeInfo;
import com.jingdong.common.babelrn.entity.BabelRNEntity;
import com.jingdong.common.network.HttpGroupUtils;
import com.jingdong.jdsdk.network.toolbox.HttpError;
import com.jingdong.jdsdk.network.toolbox.HttpGroup;
import com.jingdong.jdsdk.network.toolbox.HttpResponse;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

/**
 * 活动页 presenter：按 activityId 分页请求页面数据，经 FloorController 的注册表解析成楼层，回调页面
 */
public class BabelPresenter extends BasePresenter<Object> {

    /** 页面数据接口 */
    public static final String FUNCTION_PAGE = "babelGetPage";
    /**
     * Shared across instances so that every presenter gets a distinct eventTag, e.g. babel_page_1
     * for the first and babel_page_2 for the second.
     */
    private static final AtomicInteger PAGE_COUNTER = new AtomicInteger();

    /**
     * Replaced by the page's titleName once a first page that carries one is parsed.
     */
    public String pageName = "Babel_Native";
    public String pageParam;

    private String activityId;
    private BaseActivity activity;
    private BabelModuleView moduleView;
    private FloorController floorController;
    private Bundle arguments;
    private boolean hasHead;
    private boolean needPullRefresh;
    /**
     * Used as pageInfo.babelId and as the message filter for incoming events.
     */
    private final String eventTag = "babel_page_" + PAGE_COUNTER.incrementAndGet();
    private BabelPageInfo pageInfo = new BabelPageInfo();
    private JDJSONObject footerConfig;

    /** 下一页页码（从1开始） */
    private int nextPage = 1;
    /**
     * False until a page reports hasMore, so loadMore does nothing before the first reply.
     */
    private boolean hasMore = false;
    /**
     * Set when a request is sent and cleared on every current reply, error or refresh; loadMore is
     * skipped while it is true.
     */
    private boolean loading = false;
    /** 每次请求的序号，刷新后丢弃旧请求的返回 */
    private int requestSeq = 0;
    /**
     * Cleared by requestData and set once page one is shown; requestPage uses it to choose the
     * effect value for page one.
     */
    private boolean firstPageShown = false;
    /**
     * Floor to scroll to once it is loaded; checkPendingFloor keeps loading pages until it is
     * found or no pages remain.
     */
    private String pendingFloorId;
    private String pendingFloorTemplate;
    /**
     * Keeps a repeated init from registering twice; detachUI clears it.
     */
    private boolean eventRegistered = false;

    public final void setActivityId(String activityId) {
        this.activityId = activityId;
        // pageParam follows activityId on every call, including the one made by init.
        this.pageParam = activityId;
    }

    public final String getActivityId() {
        return activityId;
    }

    /**
     * RN页面：启动参数里的 RN 模块信息（moduleName 必填），没有时返回 null
     */
    public final BabelRNEntity parseRNEntity(Intent intent, Activity activity) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return null;
        }
        // A direct moduleName takes precedence; otherwise a serialized babelRNEntity extra is
        // tried.
        String moduleName = extras.getString("moduleName");
        if (TextUtils.isEmpty(moduleName)) {
            String json = extras.getString("babelRNEntity");
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                BabelRNEntity entity = JDJSON.parseObject(json, BabelRNEntity.class);
                // An entity without moduleName is treated as absent, and a parse failure also
                // yields null.
                return entity != null && !TextUtils.isEmpty(entity.moduleName) ? entity : null;
            } catch (Exception e) {
                return null;
            }
        }
        BabelRNEntity entity = new BabelRNEntity();
        entity.moduleName = moduleName;
        // jsBundleName defaults to the module name when the extra is missing.
        entity.jsBundleName = extras.getString("jsBundleName", moduleName);
        // Only the exact string "1" enables forceShow.
        entity.forceShow = "1".equals(extras.getString("forceShowRN"));
        return entity;
    }

    public final void init(BaseActivity activity, boolean hasHead, boolean needPullRefresh, Bundle arguments, BabelModuleView view, FloorController controller) {
        this.activity = activity;
        this.hasHead = hasHead;
        this.needPullRefresh = needPullRefresh;
        this.arguments = arguments;
        this.moduleView = view;
        this.floorController = controller;
        // With null arguments, activityId keeps its earlier value; if it was never set,
        // requestPage later reports an empty id.
        if (arguments != null) {
            setActivityId(arguments.getString("activityId"));
        }
        // pageInfo starts with the requested activityId for both the data and statistics ids;
        // parsePageInfo may replace them from page one.
        pageInfo.babelId = eventTag;
        pageInfo.dataActivityId = activityId;
        pageInfo.mtaActivityId = activityId;
        if (!eventRegistered) {
            EventBus.getDefault().register(this);
            eventRegistered = true;
        }
    }

    @Override
    public void detachUI() {
        super.detachUI();
        if (eventRegistered) {
            EventBus.getDefault().unregister(this);
            eventRegistered = false;
        }
        // With moduleView null, late replies and events return early in onPageData, onPageError
        // and onEventMainThread.
        moduleView = null;
    }

    public final BabelPageInfo getPageInfo() {
        return pageInfo;
    }

    public final String getEventTag() {
        return eventTag;
    }

    /**
     * 页面参数：活动ID与页面ID
     */
    public final String getBabelPageParam() {
        JSONObject json = new JSONObject();
        try {
            // Null values are written as empty strings, so the JSON always carries both keys.
            json.put("activityId", activityId == null ? "" : activityId);
            json.put("pageId", pageInfo.pageId == null ? "" : pageInfo.pageId);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public final JDJSONObject getFooterConfig() {
        return footerConfig;
    }

    public final boolean hasMore() {
        return hasMore;
    }

    public final void setPendingFloorId(String floorId) {
        pendingFloorId = floorId;
    }

    public final void setPendingFloorTemplate(String template) {
        pendingFloorTemplate = template;
    }

    public final void onPageHide() {
        // 页面隐藏后不再自动滚动到待定楼层
        pendingFloorId = null;
        pendingFloorTemplate = null;
    }

    /**
     * 使用预置的页面数据，不发请求
     */
    public final void loadFromRootJson(BaseActivity activity, JDJSONObject rootJson) {
        this.activity = activity;
        // Bumping requestSeq makes any network request still in flight discard its reply, so the
        // preset data is not overwritten.
        requestSeq++;
        // Cleared so that loadMore works after the preset page.
        loading = false;
        nextPage = 1;
        // Treated as page 1, so page info, extras and hasMore all come from rootJson.
        onPageData(rootJson, 1);
    }

    /**
     * 请求第一页
     */
    public final void requestData(BaseActivity activity, boolean visibleToUser) {
        this.activity = activity;
        // Resetting hasMore blocks loadMore until page one answers.
        nextPage = 1;
        hasMore = false;
        firstPageShown = false;
        requestPage(1);
    }

    /**
     * 下拉刷新：从第一页重新请求
     */
    public final void refresh() {
        // The layout is reset before the new first page is requested; the older request's reply is
        // dropped by the requestSeq bump in requestPage.
        if (moduleView != null) {
            moduleView.resetModuleLayout();
        }
        loading = false;
        requestData(activity, true);
    }

    /**
     * 滑到底部：加载下一页楼层
     */
    public final void loadMore() {
        // Both flags guard against duplicate page requests, and the footer shows loading before
        // the request goes out.
        if (hasMore && !loading) {
            if (moduleView != null) {
                moduleView.setSideslipPosition(ModuleFooter.STATE_LOADING);
            }
            requestPage(nextPage);
        }
    }

    private void requestPage(final int page) {
        // Without an activityId nothing is sent: the view stops refreshing and shows an error
        // floor, and loading stays unchanged.
        if (TextUtils.isEmpty(activityId)) {
            if (moduleView != null) {
                moduleView.stopRefresh();
                moduleView.showExceptionFloor("activityId is empty");
            }
            return;
        }
        loading = true;
        // Incrementing before sending makes this the only sequence number whose reply is applied;
        // a refresh in between makes this request stale.
        final int seq = ++requestSeq;
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId(FUNCTION_PAGE);
        // 1 for a page one requested before any first page was shown, otherwise 0; requestData
        // clears firstPageShown, so page one of every refresh uses 1.
        setting.setEffect(page == 1 && !firstPageShown ? 1 : 0);
        setting.setUseFastJsonParser(true);
        setting.putJsonParam("activityId", activityId);
        setting.putJsonParam("pageNum", page);
        // babelChannel is forwarded only when the launch arguments contain it.
        if (arguments != null && arguments.containsKey("babelChannel")) {
            setting.putJsonParam("babelChannel", arguments.getString("babelChannel"));
        }
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                // Stale replies return without clearing loading, because the newer request owns
                // that flag.
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                JDJSONObject json;
                try {
                    json = JDJSON.parseObject(httpResponse.getString());
                } catch (Exception e) {
                    onPageError(page, "data error");
                    return;
                }
                if (json == null || !"0".equals(json.optString("code"))) {
                    // Code "3" also calls BabelViewModel.markDeleted with true before the error is
                    // shown.
                    if (json != null && "3".equals(json.optString("code"))) {
                        BabelViewModel.markDeleted(activityId, true);
                    }
                    // Page-one errors show the exception floor with the server message; errors on
                    // later pages switch the footer to error.
                    onPageError(page, json == null ? "data error" : json.optString("message"));
                    return;
                }
                onPageData(json, page);
            }

            @Override
            public void onError(HttpError httpError) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                onPageError(page, httpError.getMessage());
            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    private void onPageError(int page, String message) {
        if (moduleView == null) {
            return;
        }
        moduleView.stopRefresh();
        moduleView.finishLoading();
        // A page-one failure clears hasMore, so loadMore cannot request page two of a page that
        // never loaded.
        if (page == 1) {
            hasMore = false;
            moduleView.showExceptionFloor(message);
        } else {
            moduleView.setSideslipPosition(ModuleFooter.STATE_ERROR);
        }
    }

    private void onPageData(JDJSONObject json, int page) {
        if (moduleView == null) {
            return;
        }
        // Page info and the RN floor are read only from page one; later pages contribute only
        // floors and hasMore.
        if (page == 1) {
            parsePageInfo(json);
            // RN管理器在楼层展示前建好，展示楼层时交给控制器，RN模块楼层从它取view
            JDJSONObject rnFloor = json.optJSONObject("rnFloor");
            if (rnFloor != null) {
                moduleView.loadRNFloor(JDJSON.parseObject(rnFloor.toString(), BabelRNEntity.class));
            }
        }
        List<FloorEntity> floors = parseFloors(json.optJSONArray("floorList"), pageInfo);
        hasMore = json.getBooleanValue("hasMore");
        // nextPage follows the page just applied regardless of hasMore, e.g. after page 2 it is 3.
        nextPage = page + 1;
        // 先给出底部状态，楼层处理器在展示楼层时可能改写它
        moduleView.setSideslipPosition(hasMore ? ModuleFooter.STATE_MORE : ModuleFooter.STATE_END);
        if (page == 1) {
            firstPageShown = true;
            moduleView.stopRefresh();
            // An empty first page shows the exception floor with the server message, or "no floor"
            // when there is none; extras are still applied.
            if (floors.isEmpty()) {
                moduleView.showExceptionFloor(json.optString("message", "no floor"));
            } else {
                moduleView.showFloors(floors);
            }
            // Extras are applied after the floors are handed over, and finishLoading comes last.
            applyPageExtras(json);
            moduleView.finishLoading();
        } else {
            // Later pages are appended; isFinish is the inverse of hasMore, and isSuccess is
            // always true on this path.
            moduleView.appendFloors(floors, !hasMore, true);
        }
        // Runs after every applied page, so a pending floor on a later page is reached through
        // chained loadMore calls.
        checkPendingFloor();
    }

    /**
     * 待滚动的楼层已加载时滚过去，否则继续加载下一页
     */
    private void checkPendingFloor() {
        if (TextUtils.isEmpty(pendingFloorId) || floorController == null) {
            return;
        }
        // Scrolls when the floor is present or no pages remain. For example, with the floor on
        // page 3, pages 1 and 2 each call loadMore and page 3 finds it. Once hasMore is false, the
        // view receives the id even if getFloorPosition did not find it.
        if (floorController.getFloorPosition(pendingFloorId) >= 0 || !hasMore) {
            String floorId = pendingFloorId;
            String template = pendingFloorTemplate;
            // Cleared before scrolling, so a later page does not scroll again.
            pendingFloorId = null;
            pendingFloorTemplate = null;
            moduleView.scrollToFloor(floorId, template, false);
        } else {
            loadMore();
        }
    }

    private void parsePageInfo(JDJSONObject json) {
        JDJSONObject info = json.optJSONObject("pageInfo");
        if (info != null) {
            pageInfo.pageId = info.optString("pageId");
            // Missing statistics and data ids fall back to the requested activityId, and
            // firstTabActivityId falls back to null.
            pageInfo.mtaActivityId = info.optString("mtaActivityId", activityId);
            pageInfo.dataActivityId = info.optString("dataActivityId", activityId);
            pageInfo.firstTabActivityId = info.optString("firstTabActivityId", null);
            pageInfo.titleName = info.optString("titleName");
            pageInfo.pageBgColor = info.optString("pageBgColor");
            pageInfo.url = info.optString("url");
            pageInfo.hasDslMap = info.getBooleanValue("hasDslMap");
            pageInfo.stagger = info.getBooleanValue("stagger");
        }
        // layoutConfig and footerConfig are replaced on each first page and become null when
        // absent.
        pageInfo.layoutConfig = json.optJSONObject("layoutConfig");
        footerConfig = json.optJSONObject("footerConfig");
        // pageName keeps its previous value when no title is given.
        pageName = TextUtils.isEmpty(pageInfo.titleName) ? pageName : pageInfo.titleName;
        JDJSONObject nativeJson = json.optJSONObject("nativeInfo");
        if (nativeJson != null) {
            BabelNativeInfo nativeInfo = JDJSON.parseObject(nativeJson.toString(), BabelNativeInfo.class);
            // Native info is stored per activityId.
            BabelViewModel.putNativeInfo(activityId, nativeInfo);
            // 预检查启动：Activity 在等原生信息时交给它
            BabelViewModel model = activity != null && arguments != null && arguments.getBoolean("queryNative") ? ViewModelProviders.of(activity).get(BabelViewModel.class) : null;
            if (model != null && model.hasListener()) {
                model.getRNReadyData().postValue(nativeInfo);
            }
        } else {
            // Pages without nativeInfo call markDeleted with false.
            BabelViewModel.markDeleted(activityId, false);
        }
    }

    /**
     * 按模板经注册表创建楼层实体并解析，解析失败的楼层丢弃
     */
    public final List<FloorEntity> parseFloors(JDJSONArray array, BabelPageInfo info) {
        List<FloorEntity> floors = new ArrayList<>();
        // Without a controller there is no registry, so an empty list is returned.
        if (array == null || floorController == null) {
            return floors;
        }
        for (int i = 0; i < array.size(); i++) {
            // The order of floorList is kept, and entries that parse to null are left out.
            FloorEntity floor = parseFloor(array.optJSONObject(i), info);
            if (floor != null) {
                floors.add(floor);
            }
        }
        return floors;
    }

    /**
     * 按模板经注册表创建一个楼层并解析；数据异常或解析失败返回 null
     */
    private FloorEntity parseFloor(JDJSONObject floorJson, BabelPageInfo info) {
        if (floorJson == null || floorController == null) {
            return null;
        }
        try {
            // Any exception from creating or parsing is caught below, and parseObject returning
            // false also drops the floor.
            FloorEntity floor = floorController.getFloorRegistry().createFloorEntity(floorJson.optString("template"));
            return floor.parseObject(floorController, floorJson, info, false) ? floor : null;
        } catch (Exception e) {
            // 单个楼层数据异常不影响其余楼层
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 首屏之外的页面配置：头部、背景、浮层、导航等
     */
    private void applyPageExtras(JDJSONObject json) {
        // The head is read only when the page has one; applyHeadConfig receives null when the JSON
        // lacks a head.
        if (hasHead) {
            JDJSONObject head = json.optJSONObject("head");
            BabelHeadEntity headEntity = head == null ? null : JDJSON.parseObject(head.toString(), BabelHeadEntity.class);
            if (headEntity != null) {
                headEntity.setPageInfo("head", pageInfo);
                // An unnamed head takes the page title.
                if (TextUtils.isEmpty(headEntity.name)) {
                    headEntity.name = pageInfo.titleName;
                }
            }
            moduleView.applyHeadConfig(headEntity);
        }
        if (!TextUtils.isEmpty(pageInfo.pageBgColor)) {
            moduleView.setModuleBgColor(pageInfo.pageBgColor);
        }
        JDJSONObject topTabs = json.optJSONObject("topTabs");
        // Top tabs need a tabList; a missing tabConfig becomes a default TabConfigEntity, so
        // p_babelPageInfo can still be set.
        if (topTabs != null && topTabs.optJSONArray("tabList") != null) {
            List<NavigationEntity> tabs = JDJSON.parseArray(topTabs.optJSONArray("tabList").toString(), NavigationEntity.class);
            JDJSONObject tabConfigJson = topTabs.optJSONObject("tabConfig");
            TabConfigEntity tabConfig = tabConfigJson == null ? new TabConfigEntity() : JDJSON.parseObject(tabConfigJson.toString(), TabConfigEntity.class);
            tabConfig.p_babelPageInfo = pageInfo;
            JDJSONObject head = json.optJSONObject("head");
            // The head is parsed again here for the tab bar, independently of hasHead.
            BabelHeadEntity headEntity = head == null ? null : JDJSON.parseObject(head.toString(), BabelHeadEntity.class);
            if (headEntity != null) {
                headEntity.setPageInfo("head", pageInfo);
                if (TextUtils.isEmpty(headEntity.name)) {
                    headEntity.name = pageInfo.titleName;
                }
            }
            moduleView.showTabs(headEntity, tabConfig, tabs, topTabs.optInt("currentTabIndex"), topTabs.optJSONObject("targetFloorContent"));
        }
        // Both calls happen on every first page, passing null when the key is missing.
        moduleView.showFloatIcon(parseFloat(json, "floatIcon"));
        moduleView.showFloatingBanner(parseFloat(json, "floatingBanner"));
        JDJSONObject guide = json.optJSONObject("guide");
        if (guide != null) {
            BabelGuideEntity guideEntity = JDJSON.parseObject(guide.toString(), BabelGuideEntity.class);
            guideEntity.setPageInfo("guide", pageInfo);
            moduleView.showGuide(guideEntity, null);
            moduleView.onGuideReady();
        }
        // When the launch arguments mark the bottom navigation as already parsed, footNav is
        // skipped below.
        boolean hasParseBottomNav = arguments != null && arguments.getBoolean("hasParseBottomNav", false);
        BabelFloatEntity bottomNav = parseFloat(json, "bottomNav");
        // bottomNav is shown only when it has at least one tab.
        if (bottomNav != null && bottomNav.tabList != null && !bottomNav.tabList.isEmpty()) {
            moduleView.showBottomNav(bottomNav);
        }
        JDJSONObject footNav = json.optJSONObject("footNav");
        if (footNav != null && !hasParseBottomNav && activity instanceof BabelView) {
            BabelBottomNavEntity navEntity = JDJSON.parseObject(footNav.toString(), BabelBottomNavEntity.class);
            // footNav is shown through the activity only if footTabIndex points inside tabList,
            // e.g. index 2 needs at least 3 tabs.
            if (navEntity != null && navEntity.tabList != null && navEntity.footTabIndex >= 0 && navEntity.footTabIndex < navEntity.tabList.size()) {
                ((BabelView) activity).showBottomNav(navEntity);
            }
        }
        JDJSONObject webView = json.optJSONObject("webViewFloatLayer");
        if (webView != null) {
            moduleView.showXViewEntry(JDJSON.parseObject(webView.toString(), WebViewEntity.class));
        }
        JDJSONObject floorTip = json.optJSONObject("floorTip");
        if (floorTip != null) {
            // The floor tip goes through the same registry parsing as list floors.
            FloorEntity tip = parseFloor(floorTip, pageInfo);
            if (tip != null) {
                moduleView.showFloorTip(tip);
            }
        }
        JDJSONObject floorData = json.optJSONObject("floorData");
        if (floorData != null) {
            // 个性化楼层数据：moduleId -> 楼层的用户状态
            Map<String, FloorData> ids = new HashMap<>();
            for (String moduleId : floorData.keySet()) {
                // Each value is read as a string and parsed separately into FloorData.
                ids.put(moduleId, JDJSON.parseObject(floorData.optString(moduleId), FloorData.class));
            }
            JDJSONObject userData = json.optJSONObject("userData");
            moduleView.updateFloorData(ids, userData == null ? null : JDJSON.parseObject(userData.toString(), UserDataEntity.class));
        }
        // A floorId launch argument scrolls smoothly on every first page, including refreshes.
        String scrollTo = arguments == null ? null : arguments.getString("floorId");
        if (!TextUtils.isEmpty(scrollTo)) {
            moduleView.scrollToFloor(scrollTo, null, true);
        }
    }

    /**
     * Returns null when the key is missing; otherwise tags the entity with the key and the page
     * info.
     */
    private BabelFloatEntity parseFloat(JDJSONObject json, String key) {
        JDJSONObject object = json.optJSONObject(key);
        if (object == null) {
            return null;
        }
        BabelFloatEntity entity = JDJSON.parseObject(object.toString(), BabelFloatEntity.class);
        if (entity != null) {
            entity.setPageInfo(key, pageInfo);
        }
        return entity;
    }

    /**
     * 楼层处理器加载下一页/标签数据后的通知（message 为本页事件标识）
     */
    public void onEventMainThread(BaseEvent event) {
        // Only events carrying this presenter's eventTag are handled, so several pages can share
        // the bus.
        if (moduleView == null || !(event instanceof ExpoEvent) || !eventTag.equals(event.getMessage())) {
            return;
        }
        ExpoEvent expoEvent = (ExpoEvent) event;
        switch (event.getType()) {
            case "babel_footer_state":
                // For this event type, the event's position field carries a ModuleFooter state.
                moduleView.setSideslipPosition(expoEvent.getPosition());
                break;
            case "babel_module_refresh":
                // Restarts from page one, and the requestSeq bump drops any request still in
                // flight.
                refresh();
                break;
            case "babel_guide_closed":
                moduleView.onGuideClosed();
                break;
            default:
                break;
        }
    }
}
