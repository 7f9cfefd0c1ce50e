/*
 * Shared helpers for the vote rows. show and bindOption fill a plain floor view and set its tag,
 * so a later vote result can tell whether the row still belongs to an option. button decides
 * whether an option gets a vote or voted control from the activity's ended status and
 * p_votedItemId. requestVote posts the vote, VoteResultListener handles the answer, and
 * bindOptions then asks the adapter to rebind every row of that activity.
 */
package com.jd.lib.babel.view.holder.vote;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.floor.VoteFloorEntity;
import com.jd.lib.babel.model.entity.vote.VoteActivityEntity;
import com.jd.lib.babel.model.entity.vote.VoteItemEntity;
import com.jd.lib.babel.view.adapter.FloorAdapter;
import com.jd.lib.babel.view.holder.PlainFloorView;
import com.jingdong.common.network.HttpGroupUtils;
import com.jingdong.jdsdk.config.Configuration;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票楼层各行共用：朴素楼层view的点击事件id与展示，楼层的投票活动，选项的票数文案，投票请求
 */
final class Votes {

    static final String EVENT_ID = "Babel_CommonDetails";

    private Votes() {
    }

    /** 一行：标题，下面一张图和一段文字（都可为空）；该行不再属于某个选项 */
    static void show(PlainFloorView view, String pictureUrl, String title, String text) {
        List<PlainFloorView.Item> items = new ArrayList<>();
        // A row with only a title gets no item at all, rather than an empty item.
        if (!TextUtils.isEmpty(pictureUrl) || !TextUtils.isEmpty(text)) {
            items.add(new PlainFloorView.Item(pictureUrl, text, null));
        }
        // Clearing the tag marks the row as not belonging to any option, which the result listener
        // checks before rebinding it.
        view.setTag(null);
        view.show(null, title, items);
    }

    static VoteActivityEntity activity(FloorEntity floor) {
        return floor instanceof VoteFloorEntity ? ((VoteFloorEntity) floor).voteActivity : null;
    }

    static boolean ended(VoteActivityEntity activity) {
        // Only status 2 counts as ended; null is not ended.
        return activity != null && activity.status == 2;
    }

    static String countText(Context context, VoteItemEntity item) {
        return context.getString(R.string.babel_vote_count, item.voteNum);
    }

    /** 选项行：名称为标题，图片和票数，再加投票按钮；行记下所属选项 */
    static void bindOption(PlainFloorView view, VoteActivityEntity activity, VoteItemEntity item) {
        List<PlainFloorView.Item> items = new ArrayList<>();
        items.add(new PlainFloorView.Item(item.pictureUrl, countText(view.getContext(), item), null));
        PlainFloorView.Item button = button(view, activity, item);
        if (button != null) {
            items.add(button);
        }
        // The tag records the bound option, so a late vote result only rebinds this row while it
        // still shows the same item.
        view.setTag(item);
        view.show(null, item.name, items);
    }

    /** 列表重绑属于该投票的各行：屏上的行，和滚出屏幕后缓存着、滚回时不再绑定的行 */
    static void bindOptions(RecyclerView list, VoteActivityEntity activity) {
        // The adapter must be a FloorAdapter; every position whose floor carries the same activity
        // object is notified, whether it is on screen or cached.
        FloorAdapter adapter = (FloorAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (activity(adapter.getFloor(i)) == activity) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    /** 投票按钮：已结束不显示；已投过时投的本项显示已投票且不可点，其余项不显示 */
    static PlainFloorView.Item button(PlainFloorView view, VoteActivityEntity activity, VoteItemEntity item) {
        // No button when the vote has ended, the activity or item id is missing, or another item
        // was already voted; e.g. with p_votedItemId "b", item "a" gets none and item "b" gets the
        // voted label.
        if (ended(activity) || activity == null || item.itemId == null
                || activity.p_votedItemId != null && !item.itemId.equals(activity.p_votedItemId)) {
            return null;
        }
        boolean voted = activity.p_votedItemId != null;
        PlainFloorView.Item button = new PlainFloorView.Item(null, view.getContext().getString(
                voted ? R.string.babel_vote_voted : R.string.babel_vote_button), null);
        // The voted label has no click listener, so once a vote is recorded it cannot be sent
        // again from this row.
        button.click = voted ? null : new VoteClickListener(view, activity, item);
        return button;
    }

    /** 把一票发给服务端，结果由VoteResultListener处理 */
    static void requestVote(PlainFloorView view, VoteActivityEntity activity, VoteItemEntity item) {
        HttpSetting setting = new HttpSetting();
        setting.setPost(true);
        setting.setHost(Configuration.getPortalHost());
        setting.setEffect(0);
        setting.setFunctionId("babelVote");
        // The request body carries only the vote id and the item id; the listener keeps the row,
        // activity and item for the answer.
        setting.putJsonParam("voteId", activity.voteId);
        setting.putJsonParam("itemId", item.itemId);
        setting.setUseFastJsonParser(true);
        setting.setListener(new VoteResultListener(view, activity, item));
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
}
