/*
 * Supplies the cards of a stacked, swipeable ad pile. Position 0 is always the ad at currentIndex,
 * and later positions follow it in list order, wrapping around to the start. next and previous
 * rotate currentIndex and notify observers so every visible card is rebound. getItem, getItemId
 * and getView all share the same (currentIndex + position) mod size mapping, so they always agree
 * on which ad sits at a position.
 */
package com.jd.lib.babel.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jingdong.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 叠放滑动广告的数据：第 0 项是最上面的卡片。next/previous 转动当前下标，
 * 所有广告循环展示
 */
public class SwipePicAdapter extends BaseAdapter {
    private final Context context;
    private final List<PicEntity> ads;
    private final FrameLayout.LayoutParams picParams;
    private final int picLeftMargin;
    private final String floorStyle;
    private int currentIndex;

    public SwipePicAdapter(Context context, List<PicEntity> ads, FrameLayout.LayoutParams picParams, int picLeftMargin, String floorStyle) {
        this.context = context;
        // The caller's list is copied so the size used by every modulo below can't change
        // underneath the adapter; null becomes an empty list, which next and previous then ignore.
        this.ads = ads == null ? new ArrayList<PicEntity>() : new ArrayList<>(ads);
        this.picParams = picParams;
        this.picLeftMargin = picLeftMargin;
        this.floorStyle = floorStyle;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    // 最上面的卡片滑走：下一张到顶
    public void next() {
        if (ads.isEmpty()) {
            return;
        }
        // Example with 4 ads: index 3 becomes (3 + 1) % 4 = 0, so the first ad comes back on top
        // after the last.
        currentIndex = (currentIndex + 1) % ads.size();
        notifyDataSetChanged();
    }

    // 上一张回到顶
    public void previous() {
        if (ads.isEmpty()) {
            return;
        }
        // Adding the size before the modulo keeps the result non-negative: with 4 ads, index 0
        // becomes (0 - 1 + 4) % 4 = 3 instead of -1.
        currentIndex = (currentIndex - 1 + ads.size()) % ads.size();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public Object getItem(int position) {
        return ads.get((currentIndex + position) % ads.size());
    }

    @Override
    public long getItemId(int position) {
        // The id is the ad's index in the list, not the position, so the same ad keeps the same id
        // as the pile rotates.
        return (currentIndex + position) % ads.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.babel_swipe_fling_pic_item, parent, false);
        }
        SimpleDraweeView picView = view.findViewById(R.id.babel_product_swipe_img);
        // A new LayoutParams copied from the shared picParams on every bind, so adding
        // picLeftMargin never accumulates on picParams across bindings.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(picParams);
        lp.leftMargin = picParams.leftMargin + picLeftMargin;
        picView.setLayoutParams(lp);
        // 高瘦样式裁切铺满，扁宽样式拉伸
        picView.getHierarchy().setActualImageScaleType("guanggao_lunbo_2".equals(floorStyle)
                ? ScalingUtils.ScaleType.CENTER_CROP : ScalingUtils.ScaleType.FIT_XY);
        PicEntity ad = (PicEntity) getItem(position);
        picView.setContentDescription(ad.name);
        JDImageUtils.displayImage(ad.pictureUrl, picView);
        return view;
    }
}
