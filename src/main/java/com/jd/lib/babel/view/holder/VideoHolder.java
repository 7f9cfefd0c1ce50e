package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.BabelVideoPlayerView;

/**
 * 视频楼层（video、video_0）：整宽，高按楼层设计宽高等比缩放
 */
public class VideoHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        View view = new BabelVideoPlayerView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        int height = DimenUtils.scaleHeight(floor.height, floor.width);
        view.getLayoutParams().height = height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
        super.bind(view, floor, position);
    }
}
