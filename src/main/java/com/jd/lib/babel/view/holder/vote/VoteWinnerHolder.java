/*
 * Binds the vote winner row with the option that has the most votes, its picture and its count.
 */
package com.jd.lib.babel.view.holder.vote;

import android.view.View;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.vote.VoteActivityEntity;
import com.jd.lib.babel.model.entity.vote.VoteItemEntity;
import com.jd.lib.babel.view.holder.PlainFloorHolder;
import com.jd.lib.babel.view.holder.PlainFloorView;

/**
 * 投票获胜者 vote_winner：无专用view，朴素行（票数最多的选项）
 */
public final class VoteWinnerHolder extends PlainFloorHolder {

    public VoteWinnerHolder() {
        super(null, R.layout.babel_plain_floor, 1, Votes.EVENT_ID);
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        PlainFloorView plain = (PlainFloorView) view;
        VoteActivityEntity activity = Votes.activity(floor);
        VoteItemEntity winner = null;
        if (activity != null && activity.itemList != null) {
            for (VoteItemEntity item : activity.itemList) {
                // Strict greater-than keeps the earliest item on a tie; e.g. counts 3, 5, 5 pick
                // the second item.
                if (winner == null || item.voteNum > winner.voteNum) {
                    winner = item;
                }
            }
        }
        if (winner != null) {
            Votes.show(plain, winner.pictureUrl, view.getContext().getString(R.string.babel_vote_winner, winner.name),
                    Votes.countText(view.getContext(), winner));
        } else {
            // With no activity or no options the row is bound empty, which also clears any option
            // tag.
            Votes.show(plain, null, null, null);
        }
    }
}
