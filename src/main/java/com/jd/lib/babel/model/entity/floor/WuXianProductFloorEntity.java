/*
 * Parses a product floor with optional tabs into a tab config, a tab list and one wares group per
 * selected second tab, then maps list positions to style ids and item entities. parseData creates
 * groupList before handleData, which sets the tab flags and selects the first second tab of the
 * first tab, creating that group. getItemTemplateAndStyleId chooses tab, second-tab or item styles
 * from the template. getBabelExtendEntity turns an absolute position into an index into the
 * selected group, bounded by getCheckedExtendCount.
 */
package com.jd.lib.babel.model.entity.floor;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.model.entity.ProductTabEntity;
import com.jd.lib.babel.model.entity.WaresEntity;

import java.util.ArrayList;

public class WuXianProductFloorEntity extends FloorEntity {

    @Override
    protected boolean parseData(JDJSONObject jsonObject) {
        if (jsonObject.optJSONArray("tabList") != null) {
            initTabConfigEntity(jsonObject);
            this.tabList = ProductTabEntity.toList(jsonObject.optJSONArray("tabList"), tabConfig.color, tabConfig);
        }
        initWaresConfigEntity(jsonObject);
        // Must exist before handleData, whose selection adds groups to it.
        this.groupList = new ArrayList<>();
        handleData();
        // handleData always sets p_isExtendListType, so this branch is taken exactly when tabList
        // is null or empty.
        if (p_isExtendListType && !p_hasTab && !p_hasSecondTab) {
            p_templateAndStyleId = "";
            p_decoration = null;
            p_isExtendListType = false;
            return false;
        }
        // Otherwise the floor is accepted, except that the "staggered_waterfall_flow" template
        // also needs p_babelPageInfo.isStagger().
        return !"staggered_waterfall_flow".equals(template) || p_babelPageInfo.isStagger();
    }

    private void handleData() {
        // One tab gives p_hasTab false and p_hasSecondTab true; two or more tabs set both.
        p_hasTab = tabList != null && tabList.size() > 1;
        p_hasSecondTab = tabList != null && tabList.size() > 0;
        p_isExtendListType = true;
        p_canGetItemTypeWithOutPosition = false;
        // groupList is still empty here, so the count is 0.
        p_size = getCheckedExtendCount();
        if (tabList != null && !tabList.isEmpty()) {
            // If the first tab has no second tab at index 0, the empty id clears the selection to
            // -1.
            ProductTabEntity child = tabList.get(0).getSecondTab(0);
            setCheckedSecondTabId(child != null ? child.secondTabId : "");
        }
    }
    @Override
    public void setCheckedSecondTabId(String secondTabId) {
        // Same lookup as the nested floor, but new groups are WaresEntity instances.
        if (groupList != null && !TextUtils.isEmpty(secondTabId)) {
            int count = groupList.size();
            for(int i = 0; i < count; ++i) {
                if (secondTabId.equals(groupList.get(i).getGroupId())) {
                    setCheckedListPosition(i);
                    return;
                }
            }
            WaresEntity newItem = new WaresEntity();
            newItem.groupId = secondTabId;
            groupList.add(newItem);
            setCheckedListPosition(count);
        }else{
            setCheckedListPosition(-1);
        }
    }
    @Override
    public String getItemTemplateAndStyleId(int postion) {
        if (p_canGetItemTypeWithOutPosition){
            return p_templateAndStyleId;
        }
        // Tab and second-tab rows get a style from the template; an unlisted template gives null.
        if(isTab(postion)){
            switch (template) {
                case "shangpin_wuxianxiala":
                    return "ttt_wuxian_tab";
                case "staggered_waterfall_flow":
                case "staggered_waterfall_flow_0":
                    return "ttt_waterfalls_tab";
                default:
                    return null;
            }
        }else if(isSecondTab(postion)){
            switch (template) {
                case "shangpin_wuxianxiala":
                    return "ttt_wuxian_second_tab";
                case "staggered_waterfall_flow":
                case "staggered_waterfall_flow_0":
                    return "ttt_waterfalls_second_tab";
                default:
                    return null;
            }
        }else{
            // For the listed item styles the choice is made per position; any other style id is
            // returned unchanged.
            switch (p_templateAndStyleId) {
                case "staggered_waterfall_flow":
                case "staggered_waterfall_flow_0":
                case "shangpin_wuxianxiala":
                    return getGroupItemViewStyle(postion);
                default:
                    return p_templateAndStyleId;
            }
        }
    }

    @Override
    public int getCheckedExtendCount() {
        if (template == null) {
            return 0;
        }
        // Without a valid selected group the count is 0.
        int index = p_checkedListPosition;
        if (groupList != null && index >= 0 && index < groupList.size()) {
            return groupList.get(index).getListSize();
        }
        return 0;
    }

    @Override
    public BabelExtendEntity getBabelExtendEntity(int absolutePosition) {
        if (!p_isExtendListType) {
            return null;
        }
        // Example: first product position 4 and absolute position 6 give index 2 in the selected
        // group.
        int extendIndex = absolutePosition - p_firstProductPosition;
        if (extendIndex < 0) {
            return null;
        }
        BabelExtendEntity result = null;
        if (groupList != null) {
            int index = p_checkedListPosition;
            if (extendIndex < getCheckedExtendCount() && index >= 0 && index < groupList.size()) {
                result = groupList.get(index).getBabelExtendEntity(extendIndex);
            }
            // Only product entities under these two templates get the engine callback;
            // "staggered_waterfall_flow_0" does not.
            if (result instanceof ProductEntity
                    && (template.equals("shangpin_wuxianxiala") || template.equals("staggered_waterfall_flow"))) {
                ((ProductEntity) result).p_serviceManager = babelEngine.getCallback();
            }
        }

        return result;
    }
}
