/*
 * Parses a product floor whose wares are split into groups, one group per tab, and serves rows
 * only from the selected group. Each group is built with this floor and the shared
 * waresListConfig. The first group is then selected and the row count follows that group. Tab rows
 * get a template id unique to the floor, and product rows get the engine callback assigned each
 * time they are fetched.
 */
package com.jd.lib.babel.model.entity.floor;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.model.entity.WaresEntity;

import java.util.ArrayList;

/**
 * 按标签分组的商品楼层（普通、促销、预售、预约、拼团）
 */
public class GroupProductFloorEntity extends FloorEntity {

    @Override
    protected boolean parseData(JDJSONObject jo) {
        super.parseData(jo);
        // 带上父楼层重新组装分组，三列模板的行需要它
        JDJSONArray wares = jo.optJSONArray("waresList");
        if (wares != null) {
            // The config and the groups are set up only when waresList exists; otherwise groupList
            // keeps its earlier value.
            initWaresConfigEntity(jo);
            groupList = new ArrayList<>();
            for (int i = 0; i < wares.size(); i++) {
                JDJSONObject group = wares.optJSONObject(i);
                // Null entries are skipped, so group indexes count only the object entries of
                // waresList.
                if (group != null) {
                    groupList.add(new WaresEntity(group, p_templateAndStyleId, waresListConfig, this, sameColor, backgroundColor, p_allowSingle));
                }
            }
        }
        p_hasTab = ("1".equals(tabStyle) || "2".equals(tabStyle)) && tabList != null && tabList.size() > 1;
        p_isExtendListType = true;
        p_canGetItemTypeWithOutPosition = !p_hasTab;
        // The first group is selected before counting, so p_size is that group's list size.
        p_checkedListPosition = 0;
        p_size = getCheckedExtendCount();
        // 没有数据且没有标签时不展示
        if (p_size == 0 && !p_hasTab) {
            p_templateAndStyleId = "";
            p_decoration = null;
            p_isExtendListType = false;
            return false;
        }
        return true;
    }

    /** 带标签时标签行用通用标签（BabelHorizontalNormalTab 按本模板取埋点） */
    @Override
    public String getItemTemplateAndStyleId(int position) {
        if (isTab(position)) {
            // Adding p_localFloorNum keeps tab rows of different floors from sharing a template
            // id.
            return "ttt_normal_tab_ttt_unique_" + p_localFloorNum;
        }
        return super.getItemTemplateAndStyleId(position);
    }

    @Override
    public int getCheckedExtendCount() {
        // An out-of-range selection or a missing groupList yields zero rows instead of an
        // exception.
        if (groupList != null && p_checkedListPosition >= 0 && p_checkedListPosition < groupList.size()) {
            return groupList.get(p_checkedListPosition).getListSize();
        }
        return 0;
    }

    @Override
    public BabelExtendEntity getBabelExtendEntity(int position) {
        int pos = position - p_firstProductPosition;
        // Also returns null for a floor that was hidden during parsing, since p_isExtendListType
        // is then false.
        if (!p_isExtendListType || pos < 0 || pos >= getCheckedExtendCount()) {
            return null;
        }
        BabelExtendEntity entity = groupList.get(p_checkedListPosition).getBabelExtendEntity(pos);
        // 曝光服务随取随设
        if (entity instanceof ProductEntity) {
            ((ProductEntity) entity).p_serviceManager = babelEngine.getCallback();
        } else if (entity instanceof WaresEntity) {
            ((WaresEntity) entity).p_serviceManager = babelEngine.getCallback();
        }
        return entity;
    }
}
