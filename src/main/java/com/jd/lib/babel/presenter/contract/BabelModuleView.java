/*
 * Callbacks that a page presenter drives after parsing page data. Floors of the first page arrive
 * through showFloors and floors of later pages through appendFloors. Page-level extras such as the
 * head, tabs, float layers, guide and navigation each have their own method.
 */
package com.jd.lib.babel.presenter.contract;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.model.entity.BabelFloatEntity;
import com.jd.lib.babel.model.entity.BabelGuideEntity;
import com.jd.lib.babel.model.entity.BabelHeadEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.NavigationEntity;
import com.jd.lib.babel.model.entity.TabConfigEntity;
import com.jd.lib.babel.model.entity.WebViewEntity;
import com.jd.lib.babel.model.entity.personal.FloorData;
import com.jd.lib.babel.model.entity.personal.UserDataEntity;
import com.jingdong.common.babelrn.entity.BabelRNEntity;

import java.util.List;
import java.util.Map;

/**
 * 楼层页面：presenter 解析页面数据后回调
 */
public interface BabelModuleView {

    void showFloors(List<?> list);

    /**
     * BabelPresenter passes isFinish as the inverse of the page's hasMore flag and always passes
     * isSuccess as true.
     */
    void appendFloors(List<?> list, boolean isFinish, boolean isSuccess);

    void applyHeadConfig(BabelHeadEntity entity);

    void setModuleBgColor(String color);

    void showTabs(BabelHeadEntity headEntity, TabConfigEntity tabConfig, List<NavigationEntity> list, int currentTabIndex, JDJSONObject targetFloorContent);

    void showFloatIcon(BabelFloatEntity entity);

    void showFloatingBanner(BabelFloatEntity entity);

    void showGuide(BabelGuideEntity entity, JDJSONObject json);

    void onGuideReady();

    void onGuideClosed();

    void onGuideReset();

    void showBottomNav(BabelFloatEntity entity);

    void showXViewEntry(WebViewEntity webViewEntity);

    void showFloorTip(FloorEntity entity);

    void loadRNFloor(BabelRNEntity rnEntity);

    void updateFloorData(Map<String, FloorData> ids, UserDataEntity userDataEntity);

    /**
     * BabelPresenter passes isSmooth false for a pending floor reached after a page load and true
     * for the floorId launch argument.
     */
    void scrollToFloor(String floorId, String floorTemplate, boolean isSmooth);

    void scrollToTop();

    void stopRefresh();

    void finishLoading();

    void resetModuleLayout();

    /**
     * In BabelPresenter's calls this receives a ModuleFooter state constant, not a list position.
     */
    void setSideslipPosition(int pos);

    void showExceptionFloor(String errMsg);
}
