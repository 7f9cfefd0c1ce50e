package com.jd.lib.babel.view.holder.vote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.vote.VoteActivityEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.holder.product.PlainFloorView;

/**
 * 投票头图 vote_banner：无专用view，朴素行（活动头图与名称）
 */
public final class VoteBannerHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return Votes.newView(context);
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        PlainFloorView plain = (PlainFloorView) view;
        VoteActivityEntity activity = Votes.activity(floor);
        plain.bindData(null);
        if (activity != null) {
            plain.show(activity.pictureUrl, activity.name, null);
        }
    }
}
