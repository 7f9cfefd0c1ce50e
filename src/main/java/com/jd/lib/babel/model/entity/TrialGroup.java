/*
 * Groups trial products under one tab id and serves them by position. toList builds each group by
 * hand from an object element, maps its adList, and links every trial back to its group while
 * copying the floor's template and page ids onto it. The per-position style, decoration and
 * row-type answers ignore the position and return the group's own values.
 */
package com.jd.lib.babel.model.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个标签下的试用商品
 */
public class TrialGroup extends BabelExtendEntity implements IBabelGroupEntity {
    public String groupId;
    public List<TrialEntity> adList;
    public FloorEntity p_floorEntity;

    public static List<TrialGroup> toList(JDJSONArray array, FloorEntity floor) {
        List<TrialGroup> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JDJSONObject jo = array.optJSONObject(i);
            if (jo == null) {
                continue;
            }
            TrialGroup group = new TrialGroup();
            group.groupId = jo.optString("groupId");
            // floor must be non-null for every object element, because its fields are read for
            // both the group and its items.
            group.p_floorEntity = floor;
            group.p_templateAndStyleId = floor.p_templateAndStyleId;
            JDJSONArray items = jo.optJSONArray("adList");
            // A missing adList becomes an empty list, so getListSize returns 0.
            group.adList = items == null ? new ArrayList<TrialEntity>() : JDJSON.parseArray(items.toString(), TrialEntity.class);
            for (TrialEntity trial : group.adList) {
                trial.p_trialGroup = group;
                trial.p_templateAndStyleId = floor.p_templateAndStyleId;
                trial.p_babelPageInfo = floor.p_babelPageInfo;
                trial.p_babelId = floor.p_babelId;
                trial.p_activityId = floor.p_activityId;
                trial.p_pageId = floor.p_pageId;
            }
            list.add(group);
        }
        return list;
    }

    @Override
    public int getListSize() {
        return adList == null ? 0 : adList.size();
    }

    @Override
    public BabelExtendEntity getBabelExtendEntity(int position) {
        // Positions outside 0 to size-1 give null, e.g. position 3 with three trials.
        return position >= 0 && position < getListSize() ? adList.get(position) : null;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public String getItemViewStyle(int position) {
        return p_templateAndStyleId;
    }

    @Override
    public DecorationData getDecorationData(int position) {
        return p_decoration;
    }

    @Override
    public boolean isRowTwoType(int position) {
        return p_isRowTwoType;
    }
}
