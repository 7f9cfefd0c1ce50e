/*
 * Shows up to nine ads in a horizontal RecyclerView floor. bindData keeps the entity, applies the
 * background and posts a RefreshTask to the handler, cancelling any pending one. RefreshTask
 * copies the ads and either creates the adapter or swaps its list. initView must run before a task
 * executes, because the task uses recyclerView. The adapter posts an exposure event on each bind,
 * and onMeasure collapses the floor to 1px while there are no ads.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.base.ExpoEvent;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.FrameAdsFloorEntity;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jd.lib.babel.view.view.BackgroundHelper;
import com.jingdong.common.baseRecycleAdapter.BaseViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚动的视图
 *
 */
public
class BabelScrollAds3View extends FrameLayout implements FloorBindable {

    private RecyclerView recyclerView;
    private ScrollAdapter adapter;
    /**
     * Created with the no-argument constructor, so posted tasks run later on the looper of the
     * thread that built the view.
     */
    private Handler handler = new Handler();
    Context context;
    private boolean hasAds = true;
    private FloorEntity floorEntity;
    /**
     * Set by RefreshTask, and never above nine.
     */
    int adCount  = 0;

    public BabelScrollAds3View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public BabelScrollAds3View(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Only the latest task is tracked, so a rebind removes a task that has not run yet.
     */
    private RefreshTask refreshTask;

    @Override
    public final void bindData(@NonNull BabelExtendEntity entity) {
        FloorEntity floorEntity = (FloorEntity) entity;
        // With no ads, the view measures to 1px height so the floor collapses. A later bind with
        // ads sets the flag back to true.
        if (floorEntity == null || floorEntity.adsList == null || floorEntity.adsList.size() == 0) {
            hasAds = false;
            return;
        }
        hasAds = true;
        this.floorEntity = floorEntity;
        BackgroundHelper.applyBackground(floorEntity.sameColor,this,ColorUtils.parseColor(floorEntity.backgroundColor, 0));
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
        refreshTask = new RefreshTask();
        // The task reads the floorEntity field when it runs, so it always shows the most recently
        // bound entity.
        handler.post(refreshTask);

    }

    @Override
    public final void initView(String savedPosition) {
        // Inflates into this view and sets up the horizontal list with over-scroll effects off and
        // spacing added by a decoration.
        LayoutInflater.from(context).inflate(R.layout.babel_scroll_adview_3, this);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(this));
    }


    private final
    class ScrollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Replaced by setItems; the caller must call notifyDataSetChanged afterwards.
         */
        private List<PicEntity> items;

        public ScrollAdapter(List<PicEntity> items) {
            this.items = items;
        }

        public final
        void setItems(List<PicEntity> data) {
            this.items = data;
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each holder gets a fresh AdItemView initialised with null.
            AdItemView itemView = new AdItemView(context);
            itemView.init(null);
            return new BaseViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof BaseViewHolder) {
                BaseViewHolder base = (BaseViewHolder) holder;
                // The exposure event is posted on every bind, so an item that scrolls back into
                // view posts again.
                EventBus.getDefault().post(new ExpoEvent("send_expo_srv",
                        items.get(position).p_babelId, items.get(position).expoSrv,
                        "Babel_SlideExpo"));
                ((AdItemView)base.itemView).setData(items.get(position));
                // The follow-channel style, sized at 105dp square, applies only to a
                // FrameAdsFloorEntity whose isFollowChannel is "1".
                if (floorEntity instanceof FrameAdsFloorEntity &&
                        "1".equals(((FrameAdsFloorEntity) floorEntity).isFollowChannel)) {
                    ((AdItemView)base.itemView).applyFollowChannelStyle(floorEntity, position, DimenUtils.dipToPx(105f), DimenUtils.dipToPx(105f));
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return items != null ? items.size() : 0;
        }
    }

    final
    class RefreshTask implements Runnable {


        public RefreshTask() {

        }

        public final
        void run() {
            List<PicEntity> data = new ArrayList<>();
            // Caps the list at nine items: 12 ads show the first 9, and 5 ads show all 5. Copying
            // into a new list leaves the adapter holding its own list rather than a view of
            // adsList.
            if (floorEntity.adsList.size() > 9) {
                data.addAll(floorEntity.adsList.subList(0, 9));
            } else {
                data.addAll(floorEntity.adsList);
            }
            adCount = data.size();
            // The first run creates and attaches the adapter, and later runs reuse it with a full
            // refresh.
            if (adapter == null) {
                adapter = new ScrollAdapter(data);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setItems(data);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected
    void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without ads the floor keeps the offered width but only 1px of height.
        if (hasAds) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, 1);
        }
    }
}
