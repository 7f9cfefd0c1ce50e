/*
 * Receives follow and unfollow results for the ad floor, mirrors them in the ad's
 * isUserFollowChannel and on the host's follow pill, and shows a toast. The host's followIcon and
 * followText must already exist; bindFollow creates them before it attaches the click listener
 * that starts a request.
 */
package com.jd.lib.babel.view.view.floor;

import android.view.View;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jd.lib.babel.presenter.contract.FollowChannelListener;
import com.jingdong.sdk.jdtoast.ToastUtils;

final class FollowCallback implements FollowChannelListener {
    final BabelAdFloorView host;

    FollowCallback(BabelAdFloorView host) {
        this.host = host;
    }

    @Override
    public void onFollowResult(boolean isSuccess, PicEntity entity) {
        // isSuccess reports the resulting state, not whether the call worked: true stores 1 so the
        // next click unfollows, and false shows the unfollow-success text and stores 0.
        if (isSuccess) {
            entity.isUserFollowChannel = 1;
            host.followIcon.setVisibility(View.GONE);
            host.followText.setText(R.string.babel_guanggao_beishu_follow);
            ToastUtils.showToastInCenter(host.getContext(), (byte) 2, host.getResources().getString(R.string.babel_guanggao_beishu_followsuccess_text), 1);
        } else {
            entity.isUserFollowChannel = 0;
            host.followIcon.setVisibility(View.VISIBLE);
            host.followText.setText(R.string.babel_guanggao_beishu_unfollow);
            ToastUtils.showToastInCenter(host.getContext(), (byte) 2, host.getResources().getString(R.string.babel_guanggao_beishu_unfollowsuccess_text), 1);
        }
    }

    @Override
    public void onFollowFailed(boolean isFollowAction) {
        if (isFollowAction) {
            ToastUtils.showToastInCenter(host.getContext(), (byte) 1, host.getResources().getString(R.string.babel_guanggao_beishu_followfail_text), 1);
        } else {
            ToastUtils.showToastInCenter(host.getContext(), (byte) 1, host.getResources().getString(R.string.babel_guanggao_beishu_unfollowfail_text), 1);
        }
    }
}
