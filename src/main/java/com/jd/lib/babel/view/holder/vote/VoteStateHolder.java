/*
 * Binds the vote status row: a "going" or "ended" title and, when the activity has options, a line
 * with the option count.
 */
package com.jd.lib.babel.view.holder.vote;

import android.view.View;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.vote.VoteActivityEntity;
import com.jd.lib.babel.view.holder.PlainFloorHolder;
import com.jd.lib.babel.view.holder.PlainFloorView;

/**
 * 投票状态 vote_state：无专用view，朴素行（进行中/已结束，选项数）
 */
public final class VoteStateHolder extends PlainFloorHolder {

    public VoteStateHolder() {
        super(null, R.layout.babel_plain_floor, 1, Votes.EVENT_ID);
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        PlainFloorView plain = (PlainFloorView) view;
        VoteActivityEntity activity = Votes.activity(floor);
        // Ended means status 2, so a missing activity counts as going.
        boolean ended = Votes.ended(activity);
        int options = activity != null && activity.itemList != null ? activity.itemList.size() : 0;
        // Zero options, including a missing activity or list, leaves out the count line, so the
        // row shows only the title.
        Votes.show(plain, null, view.getContext().getString(ended ? R.string.babel_vote_end : R.string.babel_vote_going),
                options > 0 ? view.getContext().getString(R.string.babel_vote_options, options) : null);
    }
}
