package com.jd.lib.babel.view.holder.vote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.vote.VoteActivityEntity;
import com.jd.lib.babel.model.entity.vote.VoteItemEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.holder.product.PlainFloorView;

/**
 * 投票结果 vote_resule：无专用view，朴素行（各选项及票数）
 */
public final class VoteResultHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return Votes.newView(context);
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        PlainFloorView plain = (PlainFloorView) view;
        VoteActivityEntity activity = Votes.activity(floor);
        plain.bindData(null);
        plain.show(null, view.getContext().getString(R.string.babel_vote_end), null);
        if (activity != null && activity.itemList != null) {
            for (VoteItemEntity item : activity.itemList) {
                plain.addItem(item.pictureUrl, item.name, Votes.countText(view.getContext(), item));
            }
        }
    }
}
