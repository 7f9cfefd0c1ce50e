/*
 * Click on an option's vote button: it disables the button and sends the vote request for the
 * captured activity and item.
 */
package com.jd.lib.babel.view.holder.vote;

import android.view.View;

import com.jd.lib.babel.model.entity.vote.VoteActivityEntity;
import com.jd.lib.babel.model.entity.vote.VoteItemEntity;
import com.jd.lib.babel.view.holder.PlainFloorView;

/**
 * 选项的投票按钮：发起投票，请求期间按钮不可点
 */
final class VoteClickListener implements View.OnClickListener {

    final PlainFloorView view;
    final VoteActivityEntity activity;
    final VoteItemEntity item;

    VoteClickListener(PlainFloorView view, VoteActivityEntity activity, VoteItemEntity item) {
        this.view = view;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The button stays disabled until the result listener rebinds the row, which stops
        // repeated votes while the request is in flight.
        v.setEnabled(false);
        Votes.requestVote(view, activity, item);
    }
}
