/*
 * Shows a tab strip above a nested RecyclerView whose rows come from this view's own
 * FloorController. bindFloor builds a new controller and clears the caches only when a different
 * floor object arrives. It then asks checkedFloors for the list of the checked tab, and refreshes,
 * replaces or clears the rows depending on whether that list is the one already shown. For a
 * WuXianMultiFloorEntity, each tab's nested floor list is cached in nestFloors, so the same list
 * instance comes back on reselect. That lets bindFloor detect unchanged content by identity.
 */
package com.jd.lib.babel.view.holder.tab;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.floor.FloorController;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.IBabelGroupEntity;
import com.jd.lib.babel.model.entity.MultiModuleEntity;
import com.jd.lib.babel.model.entity.floor.WuXianMultiFloorEntity;
import com.jd.lib.babel.view.floor.tab.SideslipTabHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 侧滑楼层（页面最后一层 multiModuleSideslipTab、feeds）：标签条 + 选中标签的列表。
 * 列表是嵌套的楼层列表，有自己的FloorController：侧滑标签页显示该标签组加载的子楼层，
 * feeds显示该标签的嵌套楼层（getNestFloorEntity，二级标签 + 信息流行，由嵌套列表的处理器加载）。
 * 列表高度为页面列表高度减去标签条，页面列表滑到底后由ParentRecyclerView把惯性滑动交给它。
 */
final class SideslipTabView extends LinearLayout {

    private final PlainTabStrip tabs;
    private final RecyclerView list;
    private FloorController controller;
    private FloorEntity floor;
    /** 列表当前显示的楼层 */
    private List<FloorEntity> shown;
    /** feeds：每个标签的嵌套楼层，切回时保留已选的二级标签和已加载的内容 */
    private final Map<Integer, List<FloorEntity>> nestFloors = new HashMap<>();

    SideslipTabView(Context context, ViewGroup parent) {
        super(context);
        setOrientation(VERTICAL);
        tabs = new PlainTabStrip(context, false);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list = new RecyclerView(context);
        // The list takes the parent's height minus 44dp for the strip, e.g. 1920px at density 3
        // gives 1920 - 132 = 1788; if the parent is not yet laid out the value is not positive and
        // wrap content is used instead.
        int height = parent.getHeight() - DimenUtils.dpToPx(44f);
        addView(list, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void bindFloor(FloorEntity floor) {
        // Compared by reference: a new floor object drops the shown list and the per-tab cache, so
        // rows of the previous floor are never reused, and a fresh controller is bound to the same
        // RecyclerView.
        if (this.floor != floor) {
            this.floor = floor;
            shown = null;
            nestFloors.clear();
            controller = new FloorController(getContext(), floor.babelEngine == null ? null : floor.babelEngine.getCallback(), false);
            controller.registerFloorHandler("ttt_nest_feeds", new SideslipTabHandler());
            controller.bindNoLayout(list, null);
        }
        // The strip is rebound on every call, even when the list content is unchanged.
        tabs.bindFloor(floor);
        List<FloorEntity> floors = checkedFloors();
        // Reference equality: for feeds, nestFloors hands back the same list on a repeat bind of a
        // tab, so only a change notification is sent and the rows and their loaded content are
        // kept.
        if (floors == shown) {
            // 同一标签的内容已加载或已切换二级标签：刷新行
            controller.notifyDataChanged();
            return;
        }
        shown = floors;
        if (floors != null && !floors.isEmpty()) {
            // The staggered flag is only ever taken from a WuXianMultiFloorEntity; every other
            // floor type passes false.
            controller.setFloors(floors, true, floor instanceof WuXianMultiFloorEntity && ((WuXianMultiFloorEntity) floor).p_staggeredSwitch);
        } else {
            // 还没加载或空标签：不留上一个标签的楼层
            controller.updateFloors(null, true, true, false);
        }
    }

    /** 选中标签的楼层 */
    private List<FloorEntity> checkedFloors() {
        if (floor instanceof WuXianMultiFloorEntity) {
            // The cache is keyed by the checked tab position, so each tab's nested floor is
            // created once per bound floor object and reused after that.
            int index = floor.p_checkedTabPosition;
            List<FloorEntity> floors = nestFloors.get(index);
            if (floors == null) {
                floors = Collections.<FloorEntity>singletonList(((WuXianMultiFloorEntity) floor).getNestFloorEntity(index));
                nestFloors.put(index, floors);
            }
            return floors;
        }
        // Non-feeds floors use the floor list of the checked group; a group that is not a
        // MultiModuleEntity yields null, which bindFloor treats like an empty tab.
        IBabelGroupEntity group = floor.getCheckedListEntity();
        return group instanceof MultiModuleEntity ? ((MultiModuleEntity) group).floorList : null;
    }
}
