/*
 * Binds the vote banner row as a plain floor view showing the vote activity's picture and name.
 */
package com.jd.lib.babel.view.holder.vote;

import android.view.View;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.vote.VoteActivityEntity;
import com.jd.lib.babel.view.holder.PlainFloorHolder;
import com.jd.lib.babel.view.holder.PlainFloorView;

/**
 * 投票头图 vote_banner：无专用view，朴素行（活动头图与名称）
 */
public final class VoteBannerHolder extends PlainFloorHolder {

    public VoteBannerHolder() {
        // The style is null and the shared plain layout and vote event id are used, like the other
        // single-row vote holders.
        super(null, R.layout.babel_plain_floor, 1, Votes.EVENT_ID);
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        PlainFloorView plain = (PlainFloorView) view;
        VoteActivityEntity activity = Votes.activity(floor);
        // A floor without a vote activity still binds, with no picture and no title, which clears
        // any earlier option tag on the row.
        Votes.show(plain, activity != null ? activity.pictureUrl : null, activity != null ? activity.name : null, null);
    }
}
