/*
 * Parses a flexible-card product floor: tabs, an optional card config, the wares list config and a
 * flexibleNodeList that sets card size, borders, the element list and a style hash on
 * waresListConfig. After that it uses the same tab handling as a plain product floor: handleData
 * sets the tab flags and selects the first second tab of the first tab, which creates a
 * WaresEntity group. getItemTemplateAndStyleId maps tab, second-tab and item rows for the three
 * flexible templates. getBabelExtendEntity offsets an absolute position by p_firstProductPosition
 * and reads from the selected group, attaching the engine callback to any product entity.
 */
package com.jd.lib.babel.model.entity.floor;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.CardConfig;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.model.entity.ProductTabEntity;
import com.jd.lib.babel.model.entity.WaresEntity;
import com.jd.lib.babel.model.entity.WuxianFlexibleEntity;
import com.jingdong.jdsdk.utils.Md5Encrypt;

import java.util.ArrayList;
import java.util.List;

public class WuxianFlexibleFloorEntity extends FloorEntity {
    @Override
    protected boolean parseData(JDJSONObject jsonObject) {
        if (jsonObject.optJSONArray("tabList") != null) {
            initTabConfigEntity(jsonObject);
            this.tabList = ProductTabEntity.toList(jsonObject.optJSONArray("tabList"), tabConfig.color, tabConfig);
        }
        JDJSONObject cardConfigJson = jsonObject.optJSONObject("cardConfig");
        if (cardConfigJson != null) {
            cardConfig = JDJSON.parseObject(cardConfigJson.toString(), CardConfig.class);
        }
        // Sets up waresListConfig, which the node-list block below needs.
        initWaresConfigEntity(jsonObject);
        // Must exist before handleData selects a second tab.
        this.groupList = new ArrayList<>();

        JDJSONArray nodeList = jsonObject.optJSONArray("flexibleNodeList");
        if (nodeList != null) {
            List<WuxianFlexibleEntity> flexibleList = JDJSON.parseArray(nodeList.toString(), WuxianFlexibleEntity.class);
            // The node list is applied only when it parses to a list and a wares config exists;
            // otherwise the card settings stay untouched.
            if (flexibleList != null && waresListConfig != null) {
                // If either dimension is positive both are copied, so width 300 with height 0
                // gives a 300 by 0 card.
                if (cardConfig != null && (cardConfig.width > 0 || cardConfig.height > 0)) {
                    waresListConfig.p_width = cardConfig.width;
                    waresListConfig.p_height = cardConfig.height;
                } else {
                    // default card size per style
                    if ("shangpin_wuxianxiala_flexible_0".equals(p_templateAndStyleId)) {
                        waresListConfig.p_width = 525;
                        waresListConfig.p_height = 807;
                    } else {
                        waresListConfig.p_width = 1125;
                        waresListConfig.p_height = 390;
                    }
                }
                // A third of each border value is converted with DimenUtils.toPx before it is
                // stored.
                waresListConfig.p_lrBorderPx = DimenUtils.toPx(lrBorderPx / 3);
                waresListConfig.p_udBorderPx = DimenUtils.toPx(udBorderPx / 3);
                waresListConfig.setWpElementList(flexibleList);
                // The hash covers the node JSON, width, height and both converted borders, so a
                // change in any of them gives a different value.
                waresListConfig.p_flexibleStyleMd5 = Md5Encrypt.md5(nodeList.toString() + width + height + waresListConfig.p_lrBorderPx + waresListConfig.p_udBorderPx);
            }
        }

        handleData();
        // handleData always sets p_isExtendListType, so this rejects the floor exactly when
        // tabList is null or empty.
        if (p_isExtendListType && !p_hasTab && !p_hasSecondTab) {
            p_templateAndStyleId = "";
            p_decoration = null;
            p_isExtendListType = false;
            return false;
        }
        // Unlike the plain product floor, no stagger check is made here.
        return true;
    }

    private void handleData() {
        // One tab sets only p_hasSecondTab; two or more tabs also set p_hasTab.
        p_hasTab = tabList != null && tabList.size() > 1;
        p_hasSecondTab = tabList != null && tabList.size() > 0;
        p_isExtendListType = true;
        p_canGetItemTypeWithOutPosition = false;
        // groupList is empty at this point, so p_size becomes 0.
        p_size = getCheckedExtendCount();
        if (tabList != null && !tabList.isEmpty()) {
            // A missing first second tab gives an empty id, which clears the selection to -1.
            ProductTabEntity child = tabList.get(0).getSecondTab(0);
            setCheckedSecondTabId(child != null ? child.secondTabId : "");
        }
    }
    @Override
    public void setCheckedSecondTabId(String secondTabId) {
        // A null or empty id clears the selection; an unknown id appends a new WaresEntity group
        // and selects its index, and a known id reselects the existing group.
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
        // Tab and second-tab rows of the three flexible templates share one style each; any other
        // template gives null.
        if(isTab(postion)){
            switch (template) {
                case "shangpin_wuxianxiala_flexible_1":
                case "shangpin_wuxianxiala_flexible_0":
                case "shangpin_wuxianxiala_flexible":
                    return "ttt_wuxian_flexible_tab";
                default:
                    return null;
            }
        }else if(isSecondTab(postion)){
            switch (template) {
                case "shangpin_wuxianxiala_flexible_1":
                case "shangpin_wuxianxiala_flexible_0":
                case "shangpin_wuxianxiala_flexible":
                    return "ttt_wuxian_flexible_second_tab";
                default:
                    return null;
            }
        }else{
            // Item rows under the flexible styles are resolved per position; any other style id is
            // returned as is.
            switch (p_templateAndStyleId) {
                case "shangpin_wuxianxiala_flexible_1":
                case "shangpin_wuxianxiala_flexible_0":
                case "shangpin_wuxianxiala_flexible":
                    return getGroupItemViewStyle(postion);
                default:
                    return p_templateAndStyleId;
            }
        }
    }

    @Override
    public int getCheckedExtendCount() {
        // With no template, or no valid selected group, the count is 0.
        if (template == null) {
            return 0;
        }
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
        // Example: first product position 2 and absolute position 7 give index 5, which is used
        // only if the selected group has more than 5 items.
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
            // Every product entity gets the engine callback, whatever the template.
            if (result instanceof ProductEntity
                    ) {
                ((ProductEntity) result).p_serviceManager = babelEngine.getCallback();
            }
        }

        return result;
    }
}
