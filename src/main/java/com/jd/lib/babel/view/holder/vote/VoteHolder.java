/*
 * Binds one vote option row, or an empty-vote message when the row's entity is not a usable
 * option.
 */
package com.jd.lib.babel.view.holder.vote;

import android.view.View;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.vote.VoteItemEntity;
import com.jd.lib.babel.view.holder.PlainFloorHolder;
import com.jd.lib.babel.view.holder.PlainFloorView;

/**
 * 投票选项 vote/vote_1/vote_2，无选项 vote_null：无专用view，朴素行（选项图、名称、票数、投票按钮）
 */
public final class VoteHolder extends PlainFloorHolder {

    public VoteHolder(String style) {
        super(style, R.layout.babel_plain_floor, 1, Votes.EVENT_ID);
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        PlainFloorView plain = (PlainFloorView) view;
        BabelExtendEntity entity = getEntity(floor, position);
        // Only a VoteItemEntity with type 10001 is bound as an option; any other entity, including
        // null, shows the empty-vote text.
        if (entity instanceof VoteItemEntity && ((VoteItemEntity) entity).type == 10001) {
            Votes.bindOption(plain, Votes.activity(floor), (VoteItemEntity) entity);
        } else {
            Votes.show(plain, null, view.getContext().getString(R.string.babel_vote_empty), null);
        }
    }
}
