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
 * 投票获胜者 vote_winner：无专用view，朴素行（票数最多的选项）
 */
public final class VoteWinnerHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return Votes.newView(context);
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        PlainFloorView plain = (PlainFloorView) view;
        VoteActivityEntity activity = Votes.activity(floor);
        plain.bindData(null);
        VoteItemEntity winner = null;
        if (activity != null && activity.itemList != null) {
            for (VoteItemEntity item : activity.itemList) {
                if (winner == null || item.voteNum > winner.voteNum) {
                    winner = item;
                }
            }
        }
        if (winner != null) {
            plain.show(winner.pictureUrl, view.getContext().getString(R.string.babel_vote_winner, winner.name),
                    Votes.countText(view.getContext(), winner));
        }
    }
}
