package com.jd.lib.babel.view.holder.vote;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.floor.VoteFloorEntity;
import com.jd.lib.babel.model.entity.vote.VoteActivityEntity;
import com.jd.lib.babel.model.entity.vote.VoteItemEntity;
import com.jd.lib.babel.view.holder.product.PlainFloorView;
import com.jingdong.common.network.HttpGroupUtils;
import com.jingdong.jdsdk.config.Configuration;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

/**
 * 投票楼层各行共用：朴素楼层view，楼层的投票活动，选项的票数文案，投票请求
 */
final class Votes {

    private Votes() {
    }

    static PlainFloorView newView(Context context) {
        return new PlainFloorView(context, R.layout.babel_plain_floor, "Babel_CommonDetails");
    }

    static VoteActivityEntity activity(FloorEntity floor) {
        return floor instanceof VoteFloorEntity ? ((VoteFloorEntity) floor).voteActivity : null;
    }

    static boolean ended(VoteActivityEntity activity) {
        return activity != null && activity.status == 2;
    }

    static String countText(Context context, VoteItemEntity item) {
        return context.getString(R.string.babel_vote_count, item.voteNum);
    }

    /** 选项行：图片、名称、票数和投票按钮 */
    static void bindOption(PlainFloorView view, VoteActivityEntity activity, VoteItemEntity item) {
        view.bindData(null);
        view.show(item.pictureUrl, item.name, countText(view.getContext(), item));
        bindButton(view, activity, item);
    }

    /** 投票按钮：已结束不显示，已投过显示已投票且不可点；按钮记下所属选项 */
    static void bindButton(PlainFloorView view, VoteActivityEntity activity, VoteItemEntity item) {
        TextView button = view.getButton();
        button.setTag(item);
        if (ended(activity) || activity == null || item.itemId == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        boolean voted = activity.p_votedItemId != null;
        button.setEnabled(!voted);
        button.setText(item.itemId.equals(activity.p_votedItemId) ? R.string.babel_vote_voted : R.string.babel_vote_button);
        button.setOnClickListener(voted ? null : new VoteClickListener(view, activity, item));
    }

    /** 把一票发给服务端，结果由VoteResultListener处理 */
    static void requestVote(PlainFloorView view, VoteActivityEntity activity, VoteItemEntity item) {
        HttpSetting setting = new HttpSetting();
        setting.setPost(true);
        setting.setHost(Configuration.getPortalHost());
        setting.setEffect(0);
        setting.setFunctionId("babelVote");
        setting.putJsonParam("voteId", activity.voteId);
        setting.putJsonParam("itemId", item.itemId);
        setting.setUseFastJsonParser(true);
        setting.setListener(new VoteResultListener(view, activity, item));
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
}
