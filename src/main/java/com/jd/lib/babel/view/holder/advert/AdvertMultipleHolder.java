/*
 * Multiple ad floor: one horizontal row with one BabelAdFloorView cell per picture in adsList.
 * Cells are reused and their count is adjusted on each bind. Every cell gets the scaled row height
 * and its picture and jump. It also gets its puzzle, follow, notify and live parts by index, and
 * an exposure event is posted through EventBus.
 */
package com.jd.lib.babel.view.holder.advert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.common.base.ExpoEvent;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.floor.BabelAdFloorView;

import de.greenrobot.event.EventBus;

/**
 * 倍数广告（guanggao_beishu_0/1/2）：每张图一个广告格，一行等分；
 * 格内的关注频道、活动提醒、直播角标和拼图按图片下标绑定
 */
public class AdvertMultipleHolder extends FloorHolder {

    public AdvertMultipleHolder(String style) {
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        LinearLayout cells = (LinearLayout) view;
        int count = floor.adsList == null ? 0 : floor.adsList.size();
        // Extra cells are removed from the end, so the cells that remain keep their positions and
        // bindings.
        while (cells.getChildCount() > count) {
            cells.removeViewAt(cells.getChildCount() - 1);
        }
        while (cells.getChildCount() < count) {
            BabelAdFloorView cell = new BabelAdFloorView(view.getContext());
            cell.setFloorType(style);
            // New cells get the holder's style and weight 1, so all cells share the row width
            // equally.
            cells.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // 楼层宽高是整行的设计尺寸
        int height = DimenUtils.scaleHeight(floor.height, floor.width);
        // Each cell's width is the screen width divided evenly. For example, 3 ads on a 1080-pixel
        // screen give 360. No ads give 0, and the loop below does not run.
        int width = count == 0 ? 0 : DimenUtils.getScreenWidth() / count;
        for (int i = 0; i < count; i++) {
            BabelAdFloorView cell = (BabelAdFloorView) cells.getChildAt(i);
            PicEntity pic = floor.adsList.get(i);
            // A scaled height of 0 or less leaves the cell at wrap content.
            cell.getLayoutParams().height = height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
            cell.setActivityId(floor.p_activityId);
            cell.loadPic(pic.pictureUrl, pic.jump, "Babel_Multiple", floor.p_activityId, floor.p_babelId, floor.p_pageId);
            // The puzzle and follow parts get the cell's width and height; the notify part gets
            // only the height and its order and cancel event ids.
            cell.bindPuzzle(floor, i, width, height);
            cell.bindFollow(floor, i, width, height);
            cell.bindNotify(floor, i, height, "Babel_MultipleOrder", "Babel_MultipleOrderCancel");
            cell.bindLive(floor, pic, style);
            // One exposure event is posted per picture on every bind, carrying the babel id and
            // that picture's exposure srv.
            EventBus.getDefault().post(new ExpoEvent("send_expo_srv", floor.p_babelId, pic.expoSrv, "Babel_MultipleExpo"));
        }
    }
}
