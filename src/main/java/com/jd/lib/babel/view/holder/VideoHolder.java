/*
 * Video floor: a full-width BabelVideoPlayerView whose height follows the same scaling rule as the
 * banner ad, through the bind it inherits from AdvertBannerHolder.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.view.holder.advert.AdvertBannerHolder;
import com.jd.lib.babel.view.view.BabelVideoPlayerView;

/**
 * 视频楼层（video、video_0）：整宽，高按楼层设计宽高等比缩放，同通栏广告
 */
public class VideoHolder extends AdvertBannerHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        View view = new BabelVideoPlayerView(context);
        // The content height set here is replaced on each bind by the scaled height, when that is
        // positive.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
