/*
 * Click handler of the follow pill. It first sends a tracking event built from the ad's
 * followJsonSrv plus a "jud" field, then, if the user is logged in, asks FollowChannelPresenter to
 * flip the follow state of that ad's channel, with the host's followCallback receiving the result;
 * otherwise it starts login. The ad is looked up through floorView.currentIndex when clicked, so
 * it matches the latest bindFollow call.
 */
package com.jd.lib.babel.view.view.floor;

import android.text.TextUtils;
import android.view.View;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.common.utils.BabelContextUtils;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.floor.ADFloorEntity;
import com.jd.lib.babel.presenter.impl.FollowChannelPresenter;
import com.jingdong.common.login.LoginUserBase;
import com.jingdong.jdsdk.mta.JDMtaUtils;

import java.util.HashMap;

/**
 * BabelAdFloorView passes the same object as both floor and adFloor; floor is used for the ad list
 * and adFloor for the page ids.
 */
final class FollowClickListener implements View.OnClickListener {
    final BabelAdFloorView floorView;
    final FloorEntity floor;
    final ADFloorEntity adFloor;

    FollowClickListener(BabelAdFloorView floorView, FloorEntity floor, ADFloorEntity adFloor) {
        this.floorView = floorView;
        this.floor = floor;
        this.adFloor = adFloor;
    }

    @Override
    public void onClick(View v) {
        // follow 埋点
        try {
        // Tracking is sent only when followJsonSrv is non-empty, and any exception from parsing or
        // sending is swallowed so the follow request below still runs.
        if (!TextUtils.isEmpty(floor.adsList.get(floorView.currentIndex).followJsonSrv)) {
            JDJSONObject object = JDJSON.parseObject(floor.adsList.get(floorView.currentIndex).followJsonSrv);

                // jud is 1 when this click will follow and 0 when it will unfollow, matching the
                // first argument passed to followChannel.
                object.put("jud", !BabelAdFloorView.isFollowed(floor, floorView.currentIndex) ? 1 : 0);

            HashMap<String, String> map = null;
            if (!TextUtils.isEmpty(floor.adsList.get(floorView.currentIndex).followJsonSrv)) {
                map = new HashMap<>();
                // The same JSON is also sent in the extra map under the key "jsp".
                map.put("jsp", object.toString());
            }
            JDMtaUtils.sendCommonDataWithExt(floorView.getContext(), "Babel_MultipleFollow", object.toString(), "onClick", adFloor.p_activityId, adFloor.p_pageId, "", "", "", map);
        }
        } catch (Throwable throwable){
            //do nothing
        }
        if (LoginUserBase.hasLogin()) {
            // A new presenter is made per click, and its listener is set before the request is
            // sent.
            FollowChannelPresenter presenter = new FollowChannelPresenter();
            presenter.setFollowChannelListener(floorView.followCallback);
            floorView.getContext();
                // The requested action is the opposite of the current state, so each click toggles
                // follow.
                presenter.followChannel(
                        !BabelAdFloorView.isFollowed(floor, floorView.currentIndex),
                        floor.adsList.get(floorView.currentIndex),
                        floorView.currentIndex,
                        floor.adsList.get(floorView.currentIndex).channelId);
        } else {
            // When not logged in, no request is sent and the pill stays unchanged.
            BabelContextUtils.startLogin(floorView.getContext());
        }
    }
}
