/*
 * Parses a single-column trial floor from optional marketing tabs ("tabList") and trial groups
 * ("tabAdGpList"). handleData then picks the row count and divider from the style id. A floor with
 * no rows and no tab bar is blanked and rejected.
 */
package com.jd.lib.babel.model.entity.floor;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.model.entity.DecorationData;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.ProductTabEntity;
import com.jd.lib.babel.model.entity.TrialGroup;

import java.util.ArrayList;

/**
 * 试用单列楼层
 */
public class TrialFloorEntity extends FloorEntity {

    @Override
    protected boolean parseData(JDJSONObject object) {
        if (object.optJSONArray("tabList") != null) {
            // The tab config is read first because the tab list is built with its colour and
            // config.
            initTabConfigEntity(object);
            tabList = ProductTabEntity.toList(object.optJSONArray("tabList"),tabConfig.color,tabConfig);
        }

        if (object.optJSONArray("tabAdGpList") != null) {
            groupList = new ArrayList<>();
            groupList.addAll(TrialGroup.toList(object.optJSONArray("tabAdGpList"),this));
        }

        handleData();
        //如果数据是空的，则不展示
        if (p_isExtendListType && p_size == 0 && !p_hasTab) { //异常处理
            p_templateAndStyleId = "";
            p_decoration = null;
            p_isExtendListType = false;
            return false;
        }
        return true;
    }

    private void handleData() {
        p_hasTab = hasTab();
        p_isRowTwoType = ColorUtils.isRowTwoType(p_templateAndStyleId);
        p_isExtendListType = true;

        switch (p_templateAndStyleId) {
            case "advert_try_0":
                // Item types can be resolved without a position only when no tab bar is shown.
                p_canGetItemTypeWithOutPosition = !p_hasTab;
                p_size = getCheckedExtendCount();
                // advert_try_0 also draws a type-4 divider in the floor background colour.
                // advert_try_2 has no divider, and any other style is not an extended list.
                p_decoration = new DecorationData(4, backgroundColor, sameColor);
                break;
            case "advert_try_2":
                p_canGetItemTypeWithOutPosition = !p_hasTab;
                p_size = getCheckedExtendCount();
                break;
            default:
                p_isExtendListType = false;
                break;
        }
    }

    private boolean hasTab() {
        //是否需要营销tab，true表示需要
        boolean checkedTabList = tabList != null && tabList.size() > 1;
        return ("1".equals(tabStyle) || "2".equals(tabStyle)) && checkedTabList;
    }
}
