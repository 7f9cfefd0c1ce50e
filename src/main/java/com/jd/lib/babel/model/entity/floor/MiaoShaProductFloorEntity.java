/*
 * Parses a flash-sale floor with session tabs. It records the parse time as the countdown base,
 * selects the session to show, and keeps the floor whenever any session tab exists.
 */
package com.jd.lib.babel.model.entity.floor;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.model.entity.FloorEntity;

/**
 * 秒杀楼层：场次标签 + 倒计时 + 当前场次的商品
 */
public class MiaoShaProductFloorEntity extends FloorEntity {

    @Override
    protected boolean parseData(JDJSONObject jo) {
        super.parseData(jo);
        // 倒计时从解析时刻算起
        p_timeMillis = System.currentTimeMillis();
        // The tab bar needs at least two sessions, while p_hasSecondTab is already true with one.
        p_hasTab = tabList != null && tabList.size() > 1;
        p_hasSecondTab = tabList != null && !tabList.isEmpty();
        p_isExtendListType = true;
        p_canGetItemTypeWithOutPosition = false;
        if (p_hasSecondTab) {
            // 默认选中进行中的场次，没有则选第一个
            int checked = 0;
            // For example, with stage statuses 1, 0, 0 the loop picks index 1; if no status is 0,
            // index 0 stays selected.
            for (int i = 0; i < tabList.size(); i++) {
                if (tabList.get(i).stageStatus == 0) {
                    checked = i;
                    break;
                }
            }
            setCheckedTabPosition(checked, tabList.get(checked).getGroupId());
        } else {
            p_size = getCheckedExtendCount();
        }
        // With any session tab this condition is false, so such a floor is kept even when it has
        // zero items.
        if (p_size == 0 && !p_hasSecondTab) {
            p_templateAndStyleId = "";
            p_decoration = null;
            p_isExtendListType = false;
            return false;
        }
        return true;
    }
}
