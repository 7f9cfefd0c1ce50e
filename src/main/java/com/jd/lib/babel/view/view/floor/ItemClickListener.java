/*
 * Counts a tap on a rights item per type, user and day, then follows the item's jump and reports a
 * "Babel_NewRights" click.
 */
package com.jd.lib.babel.view.view.floor;

import android.view.View;

import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 点击一条权益：计入当日该类型的点击数，按 jump 跳转并上报
 */
final class ItemClickListener implements View.OnClickListener {
    final BabelNewsRightsView view;
    final BabelNewsRightsView.RightsItemView item;

    ItemClickListener(BabelNewsRightsView view, BabelNewsRightsView.RightsItemView item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        PicEntity entity = item.getEntity();
        if (entity == null) {
            return;
        }
        // The key joins type, "_click_", userName and "-", then year, month and day separated by
        // "_". Each type therefore gets a fresh counter per user and day.
        String key = entity.type + "_click_" + BabelNewsRightsView.userName + "-" + view.year + "_" + view.month + "_" + view.day;
        // The count goes up even when the item has no jump to follow.
        view.clickCounts.put(key, view.getClickCount(key) + 1);
        // Without a jump, neither navigation nor the click report happens.
        if (entity.jump != null) {
            BabelParamUtils.handleJump(view.getContext(), entity.jump, entity.p_babelId);
            JDMtaUtils.onClick(view.getContext(), "Babel_NewRights", entity.p_activityId, entity.jump.getSrv(), entity.p_pageId);
        }
    }
}
