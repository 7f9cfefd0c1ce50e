/*
 * A category floor: a header with a title, an optional slogan and arrow, and a four-column grid of
 * picture items. The constructor inflates the layout and looks up the views. initView(String) then
 * attaches the header click listener and configures the grid. update binds a CategoryEntity: it
 * truncates the title, toggles the slogan and arrow, and creates or refills the PicAdapter. The
 * adapter builds each cell in code and gives it a CategoryItemClickListener for its entity.
 * sendClickData is the shared tracking call and reports nothing until update has stored a
 * category.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.base.contract.BabelFloorComponent;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.CategoryEntity;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jingdong.common.ui.JDGridView;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.jdsdk.mta.JDMtaUtils;
import com.jingdong.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * 类目楼层逻辑
 */
public class BabelCategoryView extends FrameLayout implements BabelFloorComponent {
    private JDGridView gridView;
    private TextView titleView;
    private TextView sloganView;
    private SimpleDraweeView arrowView;
    private View rootView;
    /**
     * Used for inflating, for building grid cells and for the tracking context.
     */
    Context context;
    /**
     * Side length in pixels of each square grid image, taken from a design value of 116.
     */
    public int itemWidth = DPIUtil.getWidthByDesignValue720(116);
    /**
     * Null until the first update; sendClickData relies on that to skip reporting.
     */
    CategoryEntity category;
    private OnClickListener clickListener;
    /**
     * Created on the first update and reused afterwards.
     */
    private PicAdapter adapter;

    /**
     * 点击埋点，楼层数据尚未设置时不上报
     */
    static void sendClickData(BabelCategoryView view, String eventId, String eventParam) {
        if (view.category != null) {
            JDMtaUtils.onClick(view.context, eventId, view.category.p_activityId, eventParam, view.category.p_pageId);
        }
    }

    @Override
    public final void update(@NonNull BabelExtendEntity src) {
        category = (CategoryEntity) src;
        // The slogan and arrow are shown only when a jump with a non-empty des and a non-empty
        // slogan both exist; otherwise both are hidden, though the slogan text is still set.
        if (category.jump == null ||  TextUtils.isEmpty(category.jump.des) || TextUtils.isEmpty(category.slogan)) {
            sloganView.setVisibility(GONE);
            arrowView.setVisibility(GONE);
        } else {
            sloganView.setVisibility(VISIBLE);
            arrowView.setVisibility(VISIBLE);
        }
        sloganView.setText(category.slogan);

        // Names over six characters are cut to the first six plus "..."; an eight-character name
        // shows six characters and "...". name must not be null here.
        if(category.name.length()>6){
            titleView.setText(category.name.substring(0,6) + "...");
        }else{
            titleView.setText(category.name);
        }
        // The first update creates the adapter. Later updates swap in the new list, re-attach the
        // adapter and notify it so the grid redraws.
        if (adapter == null) {
            adapter = new PicAdapter(category.list);
            gridView.setAdapter(adapter);
        } else {
            adapter.setItems(category.list);
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public BabelCategoryView(Context context) {
        super(context);
        initView(context);
    }

    public BabelCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout's contents directly into this
        // FrameLayout.
        LayoutInflater.from(this.context).inflate(R.layout.babel_catogory_view, this);
        gridView = findViewById(R.id.gv_category);
        titleView = findViewById(R.id.tv_title);
        sloganView = findViewById(R.id.tv_slogan);
        arrowView = findViewById(R.id.iv_arrow);
        rootView = findViewById(R.id.rl);
    }

    @Override
    public final void initView(String title) {
        // The listener keeps a reference to this view so it can read the current category when
        // clicked.
        clickListener = new CategoryTitleClickListener(this);
        rootView.setOnClickListener(clickListener);
        // The grid always has four columns; with the 20dp row spacing this sets the grid layout.
        gridView.setNumColumns(4);
        gridView.setVerticalSpacing(DPIUtil.dip2px(20));
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setSelector(new ColorDrawable(Color.WHITE));
        gridView.setGravity(Gravity.CENTER);
    }

    final class PicAdapter extends BaseAdapter {
        /**
         * May be null; getCount then reports 0, so the grid shows nothing.
         */
        private List<PicEntity> items;

        public PicAdapter(List<PicEntity> items) {
            this.items = items;
        }

        public final void setItems(List<PicEntity> items) {
            this.items = items;
        }

        @Override
        public final int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final Object getItem(int position) {
            // Out-of-range positions return null instead of throwing.
            return items != null && items.size() > position ? items.get(position) : null;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // With no recycled view, a cell is built: a RelativeLayout holding a centered square
            // image and a single-line grey label 10dp below it. The holder is stored in the tag so
            // recycled cells skip the lookups.
            if (convertView == null) {
                convertView = new RelativeLayout(getContext());
                //img_1
                ImageView imageView = new SimpleDraweeView(context);
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
                // The id lets the label be placed BELOW the image and lets the holder find the
                // image again.
                imageView.setId(R.id.img_1);
                ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                ((RelativeLayout) convertView).addView(imageView);

                //txt_1
                RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textLayoutParams.addRule(RelativeLayout.BELOW, imageView.getId());
                textLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                textLayoutParams.topMargin = DPIUtil.dip2px(10);
                TextView textView = new TextView(context);
                textView.setId(R.id.txt_1);
                textView.setLayoutParams(textLayoutParams);
                textView.setIncludeFontPadding(false);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(0xff666666);
                textView.setSingleLine();
                ((RelativeLayout) convertView).addView(textView);

                holder = new ViewHolder();
                holder.image = convertView.findViewById(R.id.img_1);
                holder.text = convertView.findViewById(R.id.txt_1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // An item is bound only when its position is in range and its entity is non-null.
            if (position < items.size()) {
                final PicEntity entity = items.get(position);
                if (entity != null) {
                    JDImageUtils.displayImage(entity.pictureUrl, holder.image);
                    if (!TextUtils.isEmpty(entity.name)) {
                        if(entity.name.length() > 6) {
                            holder.text.setText(entity.name.substring(0,6) + "...");
                        }else{
                            holder.text.setText(entity.name);
                        }
                    }
                    // A fresh listener on each bind keeps a recycled cell's click tied to the
                    // entity it now shows.
                    convertView.setOnClickListener(new CategoryItemClickListener(this, entity));
                }
            }
            return convertView;
        }

        final class ViewHolder {
            ImageView image;
            TextView text;
        }
    }

}
