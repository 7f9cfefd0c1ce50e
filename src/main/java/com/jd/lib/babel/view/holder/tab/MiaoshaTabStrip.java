/*
 * Row of session tabs that remembers the floor it was bound to. bindFloor rebuilds one
 * BabelMiaoShaTab per entry of the floor's tab list, each with its stage text, selected state and
 * TabClickListener. getFloorIndex reports the floor's local number to the sticky container.
 */
package com.jd.lib.babel.view.holder.tab;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.ProductTabEntity;
import com.jd.lib.babel.view.view.BabelMiaoShaTab;
import com.jd.lib.babel.view.view.floor.IndexedFloor;

/**
 * 秒杀/竞拍场次导航：每个场次一个BabelMiaoShaTab（场次名 + 状态），吸顶容器按楼层序号判断
 */
final class MiaoshaTabStrip extends LinearLayout implements IndexedFloor {

    /**
     * Set on every bind; it is null before the first bind, when getFloorIndex returns -1.
     */
    private FloorEntity floor;

    MiaoshaTabStrip(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // Full width at a fixed 48dp height, as a direct list item.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(48f)));
    }

    @Override
    public int getFloorIndex() {
        return floor != null ? floor.p_localFloorNum : -1;
    }

    void bindFloor(FloorEntity floor) {
        this.floor = floor;
        // The tabs are rebuilt on every bind, so a recycled strip never keeps tabs from another
        // floor; a null tab list leaves it empty.
        removeAllViews();
        if (floor.tabList == null) {
            return;
        }
        String selectedColor = floor.tabConfig != null ? floor.tabConfig.color : null;
        String normalColor = floor.tabConfig != null ? floor.tabConfig.unSelectColor : null;
        if (floor.tabConfig != null) {
            // 0xffffffff is the default given to parseColor; without tabConfig, the background
            // from an earlier bind is kept.
            setBackgroundColor(ColorUtils.parseColor(floor.tabConfig.tabBgColor, 0xffffffff));
        }
        for (int i = 0; i < floor.tabList.size(); i++) {
            ProductTabEntity tab = floor.tabList.get(i);
            BabelMiaoShaTab item = new BabelMiaoShaTab(getContext());
            item.setData(floor.tabStyle, tab.name, getContext().getString(stageText(tab.stageStatus)), selectedColor, normalColor);
            // Only the tab at p_checkedTabPosition is selected; an out-of-range value selects
            // none.
            item.setSelected(i == floor.p_checkedTabPosition);
            // Each listener gets the strip and the tab's index, not the tab entity.
            item.setOnClickListener(new TabClickListener(this, floor, i, false));
            // Width 0 with weight 1 splits the row equally, so four sessions each take a quarter.
            addView(item, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /** 场次状态 -1：已结束 0：进行中 1：未开始 */
    private static int stageText(int stageStatus) {
        // Any negative status counts as ended, zero as going and anything above zero as coming.
        return stageStatus < 0 ? R.string.babel_miaosha_stage_end
                : stageStatus == 0 ? R.string.babel_miaosha_stage_going : R.string.babel_miaosha_stage_coming;
    }
}
