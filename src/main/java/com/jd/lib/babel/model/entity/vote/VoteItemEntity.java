/*
 * Turns a vote activity into a flat list of typed rows for one floor. toDataList always starts
 * with the header row. It then adds a status row, or the result and winner rows if the activity
 * has ended. Last come the activity's option items, or a single empty row when there are none.
 * Every row gets the template and page tracking ids through fill.
 */
package com.jd.lib.babel.model.entity.vote;

import com.jd.lib.babel.floor.FloorController;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.BabelPageInfo;
import com.jd.lib.babel.model.entity.CardConfig;
import com.jd.lib.babel.model.entity.freely.FreelyNodeCfg;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票楼层的一行：0 头图 1 状态 2 结果 3 获胜者 10001 选项 10002 无选项
 */
public class VoteItemEntity extends BabelExtendEntity {
    public int type;
    public String itemId;                      // 选项id
    public String name;
    public String pictureUrl;
    public int voteNum;                        // 票数

    /**
     * 按活动状态组装投票楼层的各行
     */
    public static List<VoteItemEntity> toDataList(VoteActivityEntity activity, ConfigEntity config, CardConfig cardConfig, String template, List<FreelyNodeCfg> elements, FloorController engine, BabelPageInfo info) {
        List<VoteItemEntity> list = new ArrayList<>();
        list.add(row(0, template, info));
        // A null activity counts as not ended.
        boolean ended = activity != null && activity.status == 2;
        if (ended) {
            list.add(row(2, template, info));
            list.add(row(3, template, info));
        } else {
            list.add(row(1, template, info));
        }
        // For example, an ended activity with three options gives types 0, 2, 3, 10001, 10001,
        // 10001, and a null activity gives 0, 1, 10002.
        if (activity == null || activity.itemList == null || activity.itemList.isEmpty()) {
            list.add(row(10002, template, info));
        } else {
            for (VoteItemEntity item : activity.itemList) {
                // The activity's own option objects are changed and added, not copied, so the
                // activity's list sees the new type and ids.
                item.type = 10001;
                fill(item, template, info);
                list.add(item);
            }
        }
        return list;
    }

    private static VoteItemEntity row(int type, String template, BabelPageInfo info) {
        VoteItemEntity item = new VoteItemEntity();
        item.type = type;
        fill(item, template, info);
        return item;
    }

    private static void fill(VoteItemEntity item, String template, BabelPageInfo info) {
        item.p_templateAndStyleId = template;
        item.p_babelPageInfo = info;
        // With null info the three ids stay unset, but the template and the null page info are
        // still written.
        if (info != null) {
            item.p_babelId = info.babelId;
            item.p_activityId = info.mtaActivityId;
            item.p_pageId = info.pageId;
        }
    }
}
