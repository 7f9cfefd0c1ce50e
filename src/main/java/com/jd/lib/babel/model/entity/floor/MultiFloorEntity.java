/*
 * Parses a floor whose tabs each own a group of modules. One module is created per tab, in tab
 * order, carrying that tab's group id, and the first tab is selected.
 */
package com.jd.lib.babel.model.entity.floor;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.MultiModuleEntity;
import com.jd.lib.babel.model.entity.ProductTabEntity;

import java.util.ArrayList;

/**
 * 模块标签楼层：每个标签一组子楼层
 */
public class MultiFloorEntity extends FloorEntity {

    @Override
    protected boolean parseData(JDJSONObject jo) {
        super.parseData(jo);
        // Without tabs there is nothing to show, so parsing fails.
        if (tabList == null || tabList.isEmpty()) {
            return false;
        }
        groupList = new ArrayList<>();
        for (ProductTabEntity tab : tabList) {
            MultiModuleEntity module = new MultiModuleEntity();
            module.groupId = tab.getGroupId();
            groupList.add(module);
        }
        p_hasTab = true;
        p_isExtendListType = true;
        // 侧滑标签楼层只占一行（标签条和标签页列表），行key即模板
        p_canGetItemTypeWithOutPosition = "multiModuleSideslipTab".equals(template);
        // The group index matches the tab index, so tab 0 selects the first module.
        setCheckedTabPosition(0, tabList.get(0).getGroupId());
        return true;
    }
}
