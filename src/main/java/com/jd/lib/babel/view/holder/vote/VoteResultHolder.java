/*
 * Binds the vote result row: every option of the activity as one item with its picture, its name
 * and its vote count, under the "vote ended" title.
 */
package com.jd.lib.babel.view.holder.vote;

import android.view.View;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.vote.VoteActivityEntity;
import com.jd.lib.babel.model.entity.vote.VoteItemEntity;
import com.jd.lib.babel.view.holder.PlainFloorHolder;
import com.jd.lib.babel.view.holder.PlainFloorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票结果 vote_resule：无专用view，朴素行（各选项及票数）
 */
public final class VoteResultHolder extends PlainFloorHolder {

    public VoteResultHolder() {
        super(null, R.layout.babel_plain_floor, 1, Votes.EVENT_ID);
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        PlainFloorView plain = (PlainFloorView) view;
        VoteActivityEntity activity = Votes.activity(floor);
        List<PlainFloorView.Item> items = new ArrayList<>();
        if (activity != null && activity.itemList != null) {
            // Each item's text puts the name and the count text on separate lines; a name of null
            // is printed as "null".
            for (VoteItemEntity item : activity.itemList) {
                items.add(new PlainFloorView.Item(item.pictureUrl, item.name + "\n" + Votes.countText(view.getContext(), item), null));
            }
        }
        // The title is always the ended text, and the item list is empty when the activity or its
        // item list is missing.
        plain.show(null, view.getContext().getString(R.string.babel_vote_end), items);
    }
}
