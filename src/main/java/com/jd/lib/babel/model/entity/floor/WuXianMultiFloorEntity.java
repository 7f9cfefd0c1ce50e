/*
 * Parses a floor whose tab list becomes product tabs, and builds nested child floors that each
 * carry one tab's second-level tabs. parseData reads the stagger switch and background flag,
 * builds tabConfig before the tabs because the tabs read its color, and succeeds only when at
 * least one tab was parsed. getNestFloorEntity copies page info, config and colours from this
 * floor into a fresh entity set up as an extend list with a second tab. setCheckedSecondTabId
 * finds or appends a group by id, so a non-negative selected index always points into groupList.
 */
package com.jd.lib.babel.model.entity.floor;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.IBabelGroupEntity;
import com.jd.lib.babel.model.entity.MultiModuleEntity;
import com.jd.lib.babel.model.entity.ProductTabEntity;
import com.jd.lib.babel.model.entity.TabConfigEntity;

import java.util.ArrayList;

public class WuXianMultiFloorEntity extends FloorEntity {
    /**
     * True only when feedsStaggeredSwitch is exactly the string "1"; a missing key or any other
     * value gives false. The value is copied into nested floors.
     */
    public boolean p_staggeredSwitch;
    @Override
    protected boolean parseData(JDJSONObject jsonObject) {
        p_staggeredSwitch = "1".equals(jsonObject.optString("feedsStaggeredSwitch"));
        bgSameColor = jsonObject.optString("bgSameColor");
        if (jsonObject.optJSONArray("tabList") != null) {
            // Must run before toList, which reads tabConfig.color; the override below makes sure
            // tabConfig is non-null.
            initTabConfigEntity(jsonObject);
            this.tabList = ProductTabEntity.toList(jsonObject.optJSONArray("tabList"), tabConfig.color, tabConfig);
            // Starts empty; setCheckedSecondTabId adds a group for each new second tab id.
            this.groupList = new ArrayList<>();
        }
        handleData();
        // With no tabs the style id, decoration and extend flag are cleared before returning
        // false.
        if(tabList != null && tabList.size() != 0)
            return true;
        p_templateAndStyleId = "";
        p_decoration = null;
        p_isExtendListType = false;
        return false;
    }

    @Override
    protected void initTabConfigEntity(JDJSONObject jsonObject) {
        JDJSONObject optJSONObject = jsonObject.optJSONObject("tabConfig");
        // A parse failure is only printed, which leaves tabConfig as it was, possibly null.
        if (optJSONObject != null) {
            try {
                this.tabConfig = JDJSON.parseObject(optJSONObject.toString(),
                        TabConfigEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (tabConfig == null)
            tabConfig = new TabConfigEntity();
        // Page info is attached after the fallback, so both parsed and default configs get it.
        tabConfig.p_babelPageInfo = this.p_babelPageInfo;
    }

    @Override
    public String getItemTemplateAndStyleId(int position) {
        // Outside extend-list mode every position shares the floor's single style id.
        if (!p_isExtendListType) {
            return p_templateAndStyleId;
        }
        if(isSecondTab(position)) {
            return "ttt_feeds_second_tab";
        }else{
            return getGroupItemViewStyle(position);
        }
    }

    @Override
    public void setCheckedSecondTabId(String secondTabId) {
        // A null or empty id clears the selection with -1. Otherwise the search is linear; if
        // nothing matches, an empty group with that id is appended and selected. Example: groups
        // [a, b] and id "c" give index 2, and a later call with "c" finds index 2 instead of
        // adding a duplicate.
        if (groupList != null && !TextUtils.isEmpty(secondTabId)) {
            int count = groupList.size();
            for(int i = 0; i < count; ++i) {
                if (secondTabId.equals(groupList.get(i).getGroupId())) {
                    setCheckedListPosition(i);
                    return;
                }
            }
            MultiModuleEntity newItem = new MultiModuleEntity();
            newItem.groupId = secondTabId;
            groupList.add(newItem);
            setCheckedListPosition(count);
        }else{
            setCheckedListPosition(-1);
        }
    }

    @Override
    public FloorEntity getParentFloorEntity(int position) {
        IBabelGroupEntity moduleEntity = getCurrentGroupEntity();
        // Positions before p_firstProductPosition belong to this floor itself. Example: first
        // product position 3 and position 5 ask the current group for floor 2.
        if (moduleEntity == null
                || !(moduleEntity instanceof MultiModuleEntity)
                || position < p_firstProductPosition) return this;
        return ((MultiModuleEntity)moduleEntity).getFloorEntity(position - p_firstProductPosition);
    }

    public WuXianMultiFloorEntity getNestFloorEntity(int index) {
        WuXianMultiFloorEntity newEntity = new WuXianMultiFloorEntity();
        // A null tabList or out-of-range index leaves the child without tabs or groupList, but it
        // still receives the settings below.
        if (tabList != null && index >= 0 && index < tabList.size()) {
            ProductTabEntity parent = tabList.get(index);
            newEntity.tabList = parent.secondTabList;
            newEntity.groupList = new ArrayList<>();
            // A missing or empty secondTabList leaves the child floor with no second tab selected.
            ProductTabEntity child = newEntity.tabList != null && !newEntity.tabList.isEmpty()
                    ? newEntity.tabList.get(0) : null;
            newEntity.setCheckedSecondTabId(child != null ? child.secondTabId : "");
        }
        // The same TabConfigEntity reference is shared with the child.
        newEntity.tabConfig = tabConfig;
        newEntity.p_hasSecondTab = true;
        newEntity.template = "ttt_nest_feeds";
        newEntity.p_templateAndStyleId = "ttt_nest_feeds";
        newEntity.p_isExtendListType = true;
        newEntity.p_canGetItemTypeWithOutPosition = false;
        newEntity.p_staggeredSwitch = p_staggeredSwitch;
        newEntity.p_babelPageInfo = p_babelPageInfo;
        // p_babelPageInfo is dereferenced here, so it must be set before this is called.
        newEntity.p_babelId = p_babelPageInfo.babelId;
        newEntity.p_dataActivityId = p_babelPageInfo.dataActivityId;
        newEntity.p_activityId = p_babelPageInfo.mtaActivityId;
        newEntity.p_pageId = p_babelPageInfo.pageId;
        newEntity.backgroundColor = backgroundColor;
        newEntity.bgSameColor = bgSameColor;
        return newEntity;
    }

    private void handleData() {
        p_isExtendListType = false;
    }
}
