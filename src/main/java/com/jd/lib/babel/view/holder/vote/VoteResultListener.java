/*
 * Handles the server's answer to one vote. Code "0" marks the item as voted, adds one to its count
 * and rebinds every row of that vote. Any other answer shows the server message or a generic
 * failure text. Code "1" then takes the voted item id from the response and rebinds all rows;
 * other failures rebind only the clicked row to re-enable its button.
 */
package com.jd.lib.babel.view.holder.vote;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.vote.VoteActivityEntity;
import com.jd.lib.babel.model.entity.vote.VoteItemEntity;
import com.jd.lib.babel.view.holder.PlainFloorView;
import com.jingdong.jdsdk.network.toolbox.HttpError;
import com.jingdong.jdsdk.network.toolbox.HttpGroup;
import com.jingdong.jdsdk.network.toolbox.HttpResponse;

/**
 * 投票结果：code为"0"时记下已投的选项、票数加一并让列表重绑该投票的各行；否则提示服务端的文案，
 * code为"1"（此前已投过）时同样记下所投选项并重绑各行，其余重绑该行让按钮恢复可点
 */
final class VoteResultListener implements HttpGroup.OnCommonListener {

    final PlainFloorView view;
    // 点击时行所在的列表（结果回来时行可能已滚出屏幕）
    final RecyclerView list;
    final VoteActivityEntity activity;
    final VoteItemEntity item;

    VoteResultListener(PlainFloorView view, VoteActivityEntity activity, VoteItemEntity item) {
        this.view = view;
        // The list is captured when the request starts because by the time the answer arrives the
        // row may have scrolled away and lost its parent.
        this.list = (RecyclerView) view.getParent();
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject result;
        try {
            // A body that cannot be parsed is treated as a null result, which falls through to the
            // generic failure message and a single-row rebind.
            result = JDJSON.parseObject(httpResponse.getString());
        } catch (RuntimeException e) {
            result = null;
        }
        if (result != null && "0".equals(result.optString("code"))) {
            activity.p_votedItemId = item.itemId;
            // The count is raised locally instead of being read back from the response.
            item.voteNum++;
            Toast.makeText(view.getContext(), R.string.babel_vote_success, Toast.LENGTH_SHORT).show();
            Votes.bindOptions(list, activity);
            return;
        }
        // An empty or absent msg falls back to the generic failure string.
        String msg = result != null ? result.optString("msg") : null;
        Toast.makeText(view.getContext(), TextUtils.isEmpty(msg) ? view.getContext().getString(R.string.babel_vote_failed) : msg,
                Toast.LENGTH_SHORT).show();
        if (result != null && "1".equals(result.optString("code"))) {
            // 此前已投过：记下服务端答的所投选项，该投票各行的按钮关闭
            activity.p_votedItemId = result.optString("itemId");
            Votes.bindOptions(list, activity);
        } else if (view.getTag() == item) {
            Votes.bindOption(view, activity, item);
        }
    }

    @Override
    public void onError(HttpError httpError) {
        // A network error always shows the generic failure text and re-enables the button only
        // when the row still shows this item.
        Toast.makeText(view.getContext(), R.string.babel_vote_failed, Toast.LENGTH_SHORT).show();
        if (view.getTag() == item) {
            Votes.bindOption(view, activity, item);
        }
    }
}
