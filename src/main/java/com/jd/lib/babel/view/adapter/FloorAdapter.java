/*
 * Flattens FloorEntity floors into RecyclerView rows. rebuildData gives each floor 1 +
 * getNewExtendedCount consecutive rows and records each row's floor and each floor's first row.
 * View types are assigned per row key on first use. onCreateViewHolder maps the type back to a
 * FloorHolder from the registry, which creates and binds the view. Every change to floors, tab
 * choice or user data must run rebuildData before notifying, because rows, floorStarts and
 * getItemCount all come from it. The optional trailing footer sits at index rows.size().
 */
package com.jd.lib.babel.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jd.lib.babel.floor.FloorRegistry;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.personal.FloorData;
import com.jd.lib.babel.model.entity.personal.UserDataEntity;
import com.jd.lib.babel.presenter.contract.FooterView;
import com.jd.lib.babel.presenter.contract.OnFloorListener;
import com.jd.viewkit.JDViewKit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 楼层列表的adapter：每个楼层按FloorEntity展开成若干行，行的view类型为整个行key，
 * holder按key从注册表中取；没有holder的行是0高度的空view，即未知模板不展示。
 * 列表末尾可带一个加载视图（headerView，由页面传入）。
 */
public class FloorAdapter extends RecyclerView.Adapter<FloorAdapter.FloorViewHolder> {

    /** 一行的列数：一行两个的商品各占一列 */
    public static final int SPAN_COUNT = 2;

    private static final String TAG = "FloorAdapter";
    /** 没有holder的行 */
    private static final int TYPE_EMPTY = -1;
    /** 末尾的加载视图 */
    private static final int TYPE_FOOTER = -2;
    /** view类型编号，所有adapter共用且不重复，共用复用池时不同key不会拿错view */
    private static final AtomicInteger NEXT_TYPE = new AtomicInteger(1);

    public JDViewKit viewKit;

    /**
     * Passed to holders when views are created.
     */
    protected final Context context;
    protected final FloorRegistry registry;
    /** 列表末尾的加载视图，可为空 */
    protected final View headerView;
    /**
     * The adapter's own list. Callers' lists are copied into it and never kept.
     */
    protected final List<FloorEntity> floors = new ArrayList<>();

    /** 每一行所属的楼层 */
    private final List<FloorEntity> rows = new ArrayList<>();
    /** 每个楼层的第一行位置，与floors同序 */
    private final List<Integer> floorStarts = new ArrayList<>();
    /**
     * Maps row keys to type numbers. getItemViewType fills it and its reverse map together.
     * onCreateViewHolder reads the reverse map, and resetViews clears both.
     */
    private final Map<String, Integer> typeOfKey = new HashMap<>();
    private final Map<Integer, String> keyOfType = new HashMap<>();
    private OnFloorListener floorListener;
    /**
     * Set to false by updateFloors when the last floor is a sideslip floor.
     */
    private boolean footerEnabled = true;
    /**
     * Whether the last updateFloors said the final page was reached. It hides the footer only when
     * no rows exist.
     */
    private boolean finished;
    /**
     * Kept while attached so resetViews can clear its recycled-view pool.
     */
    private RecyclerView recyclerView;

    public FloorAdapter(Context context, FloorRegistry registry, View headerView, List<FloorEntity> floors) {
        this.context = context;
        this.registry = registry;
        this.headerView = headerView;
        if (floors != null) {
            this.floors.addAll(floors);
        }
        // Rows must exist before the first getItemCount call.
        rebuildData();
    }

    /**
     * 重新计算每个楼层的行：楼层的首个子项位置跟在它的tab行之后，行数为 1 + 扩展数量
     */
    public void rebuildData() {
        rows.clear();
        floorStarts.clear();
        int position = 0;
        for (int i = 0; i < floors.size(); i++) {
            FloorEntity floor = floors.get(i);
            // 楼层编号区分各楼层的tab行类型
            floor.p_localFloorNum = i;
            // Example: a floor starting at row 5 with both a tab and a second tab gets first item
            // position 7.
            floor.setFirstItemPosition(position + (floor.p_hasTab ? 1 : 0) + (floor.p_hasSecondTab ? 1 : 0));
            // Example: floors A with 2 extended items and B with none give rows A,A,A,B and
            // floorStarts [0,3].
            int count = 1 + floor.getNewExtendedCount();
            floorStarts.add(position);
            for (int j = 0; j < count; j++) {
                rows.add(floor);
            }
            position += count;
        }
    }

    /**
     * 更新楼层数据
     *
     * @param floors        新楼层
     * @param reset         true替换全部楼层，false追加在后面
     * @param finished      已是最后一页
     * @param sideslipFloor 最后一个楼层是侧滑楼层，由它自己加载，不显示末尾的加载视图
     */
    public void updateFloors(List<FloorEntity> floors, boolean reset, boolean finished, boolean sideslipFloor) {
        // Taken before the change and includes the footer if it was shown. The append branch uses
        // it to tell old positions from new ones.
        int oldCount = getItemCount();
        if (reset) {
            this.floors.clear();
        }
        if (floors != null) {
            this.floors.addAll(floors);
        }
        this.finished = finished;
        footerEnabled = !sideslipFloor;
        rebuildData();
        // A reset or an empty append cannot be described as an insert, so the whole list is
        // redrawn.
        if (reset || floors == null || floors.isEmpty()) {
            notifyDataSetChanged();
        } else {
            // 追加：原有行不变，加载视图之后的位置都是新行
            int firstNew = rows.size() - rowsOf(floors);
            notifyItemRangeChanged(firstNew, Math.max(0, oldCount - firstNew));
            notifyItemRangeInserted(oldCount, Math.max(0, getItemCount() - oldCount));
        }
    }

    private int rowsOf(List<FloorEntity> added) {
        int count = 0;
        // addAll appended the new floors at the end, so the last added.size() floors are the new
        // ones.
        for (int i = floors.size() - added.size(); i < floors.size(); i++) {
            count += floorRowCount(i);
        }
        return count;
    }

    private int floorRowCount(int index) {
        int start = floorStarts.get(index);
        // The last floor runs to the end of rows.
        int end = index + 1 < floorStarts.size() ? floorStarts.get(index + 1) : rows.size();
        return end - start;
    }

    public final boolean hasContent() {
        return !rows.isEmpty();
    }

    /** 末尾加载视图是否显示：有加载视图，不是侧滑楼层，且不是空的最后一页 */
    private boolean hasFooter() {
        // Example: with a footer view and no sideslip floor, a finished page with rows still shows
        // the footer. A finished page with zero rows shows none.
        return headerView != null && footerEnabled && !(finished && rows.isEmpty());
    }

    /** position所在的楼层，加载视图或越界时为null */
    public final FloorEntity getFloor(int position) {
        // Position rows.size() is the footer, so it maps to null as well.
        return position >= 0 && position < rows.size() ? rows.get(position) : null;
    }

    /**
     * 楼层的第一行位置，按moduleId、楼层编号、模板依次匹配；找不到时为-1
     */
    public final int getFloorPosition(String floorId) {
        // Null or empty ids return -1 before any search.
        if (TextUtils.isEmpty(floorId)) {
            return -1;
        }
        // Full passes run in priority order. A moduleId match anywhere beats a floorNum or
        // template match on an earlier floor, and within a pass the first floor wins.
        for (int i = 0; i < floors.size(); i++) {
            if (floorId.equals(floors.get(i).moduleId)) {
                return floorStarts.get(i);
            }
        }
        for (int i = 0; i < floors.size(); i++) {
            if (floorId.equals(floors.get(i).floorNum)) {
                return floorStarts.get(i);
            }
        }
        for (int i = 0; i < floors.size(); i++) {
            if (floorId.equals(floors.get(i).template)) {
                return floorStarts.get(i);
            }
        }
        return -1;
    }

    /** 是否有会吸顶的tab行 */
    public final boolean hasStickyTab() {
        for (FloorEntity floor : floors) {
            if (floor.p_hasTab) {
                return true;
            }
        }
        return false;
    }

    /**
     * 选中楼层的某个tab，重新展开行
     *
     * @param groupId  tab对应的列表id，为空时按下标选
     * @param index    tab下标
     * @param position 楼层中任一行的位置
     */
    public final boolean checkTab(String groupId, int index, int position) {
        FloorEntity floor = getFloor(position);
        // An invalid tab index or a floor without tabs changes nothing and returns false.
        if (floor == null || floor.tabList == null || index < 0 || index >= floor.tabList.size()) {
            return false;
        }
        floor.setCheckedTabPosition(index, groupId);
        // The chosen tab can change how many extended rows the floor has, so all row positions are
        // recomputed.
        rebuildData();
        notifyDataSetChanged();
        return true;
    }

    /** 一行占的列数 */
    public final int getSpanSize(int position) {
        FloorEntity floor = getFloor(position);
        // Example: a row for which isRowTwo is true takes 1 of the 2 columns. Every other row, and
        // the footer, takes both.
        return floor != null && floor.isRowTwo(position) ? 1 : SPAN_COUNT;
    }

    /**
     * 用户数据（按楼层moduleId）写入楼层并刷新
     */
    public void bindUserData(Map<String, FloorData> userData, UserDataEntity userDataEntity) {
        boolean changed = false;
        for (FloorEntity floor : floors) {
            // Floors without a moduleId never get user data.
            FloorData data = floor.moduleId == null ? null : userData.get(floor.moduleId);
            if (data != null) {
                floor.setUserData(data, userDataEntity);
                changed = true;
            }
        }
        // Rows are rebuilt only when at least one floor took data, because the data can change
        // extended counts.
        if (changed) {
            rebuildData();
            notifyDataSetChanged();
        }
    }

    /**
     * 刷新一个楼层的行：position处的行属于该模板时只刷新这一行，否则刷新该模板（eid为moduleId时只刷新该楼层）的所有行
     */
    public void updateFloorItem(String templateName, String eid, int position) {
        FloorEntity floor = getFloor(position);
        // A null templateName matches the floor at position, so only that row is redrawn.
        if (floor != null && (templateName == null || templateName.equals(floor.template))) {
            notifyItemChanged(position);
            return;
        }
        for (int i = 0; i < floors.size(); i++) {
            FloorEntity f = floors.get(i);
            // An empty eid redraws every floor with this template. A given eid narrows it to the
            // floor with that moduleId.
            if (templateName != null && templateName.equals(f.template)
                    && (TextUtils.isEmpty(eid) || eid.equals(f.moduleId))) {
                notifyItemRangeChanged(floorStarts.get(i), floorRowCount(i));
            }
        }
    }

    public final void setFloorListener(OnFloorListener floorListener) {
        this.floorListener = floorListener;
    }

    /**
     * 丢弃已建的楼层view：之后每行按新的view类型重建（如屏幕宽度变化后）
     */
    public void resetViews() {
        // The next getItemViewType calls draw fresh numbers from NEXT_TYPE, so no row gets a view
        // built under an old type.
        typeOfKey.clear();
        keyOfType.clear();
        if (recyclerView != null) {
            // Without this, pooled views of the old types could be handed to new rows.
            recyclerView.getRecycledViewPool().clear();
        }
    }

    /**
     * 被新adapter替换时释放：不再通知监听，加载视图从列表上取下以便新adapter使用
     */
    public void release() {
        floorListener = null;
        viewKit = null;
        // The footer view can be attached to only one parent, so it is removed here and the next
        // adapter can add it.
        detachFooter();
    }

    private void detachFooter() {
        if (headerView != null && headerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) headerView.getParent()).removeView(headerView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Only forgets the list it is detaching from, in case it was meanwhile attached to
        // another.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }

    @Override
    public int getItemCount() {
        return rows.size() + (hasFooter() ? 1 : 0);
    }

    /** 行key，加载视图为null */
    public final String getItemKey(int position) {
        FloorEntity floor = getFloor(position);
        return floor == null ? null : floor.getItemTemplateAndStyleId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The only position at or past rows.size() is the footer.
        if (position >= rows.size()) {
            return TYPE_FOOTER;
        }
        String key = getItemKey(position);
        // Unknown keys all share TYPE_EMPTY and get a zero-height view.
        if (registry == null || registry.getHolder(key) == null) {
            return TYPE_EMPTY;
        }
        Integer type = typeOfKey.get(key);
        if (type == null) {
            // Numbers come from a shared atomic counter, so adapters sharing a pool never give two
            // keys the same type. Numbers start at 1 and never reach the negative fixed types.
            type = NEXT_TYPE.getAndIncrement();
            typeOfKey.put(key, type);
            keyOfType.put(type, key);
        }
        return type;
    }

    @NonNull
    @Override
    public FloorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER && headerView != null) {
            // The footer may still be attached to a previous parent, such as the list under a
            // released adapter.
            detachFooter();
            return new FloorViewHolder(withLayoutParams(headerView, parent), null, null);
        }
        String key = keyOfType.get(viewType);
        FloorHolder holder = key == null || registry == null ? null : registry.getHolder(key);
        if (holder != null) {
            try {
                View view = holder.createView(context, parent, key);
                if (view != null) {
                    return new FloorViewHolder(withLayoutParams(view, parent), key, holder);
                }
            } catch (RuntimeException e) {
                // 单个楼层建view失败时该行不展示，不影响其他楼层
                Log.e(TAG, "create view failed: " + key, e);
            }
        }
        // Fallback for TYPE_EMPTY, a holder that returned null, or a failed createView. The row
        // takes no height.
        View empty = new View(context);
        empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new FloorViewHolder(withLayoutParams(empty, parent), null, null);
    }

    /**
     * 没有布局参数的view占满一行宽，高度自适应；瀑布流布局下换成它的布局参数，绑定时才能设置是否占满一行
     */
    private static View withLayoutParams(View view, ViewGroup parent) {
        // A RecyclerView.LayoutParams is a MarginLayoutParams, so margins and the zero height of
        // empty rows carry over in the conversion below.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // StaggeredGridLayoutManager reads full span only from its own params. Converting here
        // lets onBindViewHolder set it per row.
        if (parent instanceof RecyclerView
                && ((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager
                && !(lp instanceof StaggeredGridLayoutManager.LayoutParams)) {
            lp = lp instanceof ViewGroup.MarginLayoutParams
                    ? new StaggeredGridLayoutManager.LayoutParams((ViewGroup.MarginLayoutParams) lp)
                    : new StaggeredGridLayoutManager.LayoutParams(lp);
        }
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull FloorViewHolder viewHolder, int position) {
        ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
        // Done before the footer and empty-row exits, so those rows span the full width too.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(getSpanSize(position) == SPAN_COUNT);
        }
        // The footer's only binding is its position.
        if (position >= rows.size()) {
            if (headerView instanceof FooterView) {
                ((FooterView) headerView).setPosition(position);
            }
            return;
        }
        // Empty rows have nothing to bind, and the floor listener is not told about them.
        if (viewHolder.holder == null) {
            return;
        }
        FloorEntity floor = rows.get(position);
        View view = viewHolder.itemView;
        try {
            viewHolder.holder.bind(view, floor, position);
        } catch (RuntimeException e) {
            // 数据不完整的楼层不绑定，不影响其他楼层
            Log.e(TAG, "bind failed: " + viewHolder.key + " at " + position, e);
        }
        // 绑定时换掉了布局参数的view（如异常楼层只设高度）保留行的列宽
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams && view.getLayoutParams() != lp) {
            lp.height = view.getLayoutParams().height;
            view.setLayoutParams(lp);
        }
        if (floorListener != null) {
            // Called after the bind, even when the bind failed.
            floorListener.onFloorBind(floor, position);
        }
    }

    /**
     * 一行的ViewHolder：记下行key和负责它的holder
     */
    public static final class FloorViewHolder extends RecyclerView.ViewHolder {
        /**
         * key and holder are null for the footer and empty rows. onBindViewHolder uses the null
         * holder to skip binding.
         */
        public final String key;
        public final FloorHolder holder;

        FloorViewHolder(View itemView, String key, FloorHolder holder) {
            super(itemView);
            this.key = key;
            this.holder = holder;
        }
    }
}
