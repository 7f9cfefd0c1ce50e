/*
 * Holds the tab items of one floor and pushes them to whichever UI is attached. loadData filters
 * the raw list down to TabItem entries. If the UI is a TabGroupUI, it rebuilds the tab group. If
 * the UI is a TabUI, it then sets equal widths and checks one tab. The tabs list and tabChecked
 * persist between calls, so a retaining UI keeps the earlier tabs.
 */
package com.jd.lib.babel.mvp.presenter;

import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.mvp.contract.BaseUI;
import com.jd.lib.babel.mvp.contract.TabGroupUI;
import com.jd.lib.babel.mvp.contract.TabItem;
import com.jd.lib.babel.mvp.contract.TabUI;

import java.util.ArrayList;
import java.util.List;

/**
 * tab栏的数据源：收下tab数据，建tab组并选中指定的tab
 */
public class TabPresenter {

    protected BaseUI ui;
    protected final List<TabItem> tabs = new ArrayList<>();
    protected String floorId;
    protected int model;
    private boolean show;
    private boolean tabChecked;

    public void attachUI(BaseUI ui) {
        this.ui = ui;
    }

    public final BaseUI getUI() {
        return ui;
    }

    public final void setIsShow(boolean show) {
        this.show = show;
    }

    /** 已选中过tab时，界面不再重设选中 */
    public final boolean isTabChecked() {
        return tabChecked;
    }

    /**
     * 加载标签页数据
     *
     * @param id    楼层id
     * @param model 模板id
     * @param tag   指定标签id
     * @param index 要选中的tab下标，越界时选第一个
     * @param views tab数据，非TabItem的元素跳过
     */
    public void loadData(String id, int model, String tag, int index, List<?> views) {
        if (ui == null) {
            return;
        }
        // 保留停留时，已有的tab不重建
        if (ui.isRetain() && !tabs.isEmpty()) {
            return;
        }
        this.floorId = id;
        this.model = model;
        tabs.clear();
        if (views != null) {
            for (Object view : views) {
                if (view instanceof TabItem) {
                    tabs.add((TabItem) view);
                }
            }
        }
        // Reset before the rebuild, so isTabChecked stays false when no check happens, e.g. with
        // an empty list.
        tabChecked = false;
        if (ui instanceof TabGroupUI) {
            TabGroupUI group = (TabGroupUI) ui;
            group.createTabGroup(getTabHeight());
            for (int i = 0; i < tabs.size(); i++) {
                group.addTab(tabs.get(i), i);
            }
        }
        if (ui instanceof TabUI && !tabs.isEmpty()) {
            TabUI tabUI = (TabUI) ui;
            tabUI.setTabWidth(getTabWidth());
            // An out-of-range index falls back to 0, e.g. index 5 with 3 tabs checks the first
            // tab; tabs is non-empty here, so 0 is valid.
            tabUI.checkTab(tag, index >= 0 && index < tabs.size() ? index : 0);
            tabChecked = true;
        }
    }

    /** tab栏高度 */
    protected int getTabHeight() {
        return DimenUtils.scaleSize(80.0f);
    }

    /** 平分屏幕时每个tab的宽度 */
    protected int getTabWidth() {
        // Integer division, e.g. 1080 over 3 tabs gives 360 each, and any remainder is dropped;
        // the empty check avoids dividing by zero.
        return tabs.isEmpty() ? 0 : DimenUtils.getScreenWidth() / tabs.size();
    }
}
