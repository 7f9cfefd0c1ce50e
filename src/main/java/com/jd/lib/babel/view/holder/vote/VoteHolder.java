package com.jd.lib.babel.view.holder.vote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.vote.VoteItemEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.holder.product.PlainFloorView;

/**
 * 投票选项 vote/vote_1/vote_2，无选项 vote_null：无专用view，朴素行（选项图、名称、票数、投票按钮）
 */
public final class VoteHolder extends FloorHolder {

    public VoteHolder(String style) {
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return Votes.newView(context);
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        PlainFloorView plain = (PlainFloorView) view;
        BabelExtendEntity entity = getEntity(floor, position);
        if (entity instanceof VoteItemEntity && ((VoteItemEntity) entity).type == 10001) {
            Votes.bindOption(plain, Votes.activity(floor), (VoteItemEntity) entity);
        } else {
            plain.bindData(null);
            plain.show(null, view.getContext().getString(R.string.babel_vote_empty), null);
        }
    }
}
