/*
 * Drives the activity reminder button through three states, based on time and reminder state. Once
 * the current time is past push_time, it opens push_url and shows the look state. Otherwise it
 * toggles a "BABEL" reminder for the ad's advertId, switches the button between remind and cancel,
 * shows a toast and reports the matching event key. Button colours come from the notify entity,
 * with black as the ColorUtils fallback.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.model.entity.NotifyEntity;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jd.lib.babel.model.entity.floor.ADFloorEntity;
import com.jd.lib.babel.view.view.BabelActivityNotifyButton;
import com.jingdong.common.utils.JDReminderNewUtils;
import com.jingdong.jdsdk.mta.JDMtaUtils;
import com.jingdong.sdk.jdtoast.ToastUtils;

/**
 * 活动提醒按钮：已开始则打开活动；已设提醒则取消；否则按 push_time 设提醒
 */
final class NotifyClickListener implements View.OnClickListener {
    final BabelAdFloorView floorView;
    final PicEntity picEntity;
    final NotifyEntity notifyEntity;
    final String cancelKey;
    final ADFloorEntity adFloorEntity;
    final String key;

    NotifyClickListener(BabelAdFloorView floorView, PicEntity picEntity, NotifyEntity notifyEntity, String cancelKey,
                        ADFloorEntity adFloorEntity, String key) {
        this.floorView = floorView;
        this.picEntity = picEntity;
        this.notifyEntity = notifyEntity;
        this.cancelKey = cancelKey;
        this.adFloorEntity = adFloorEntity;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        // The listener must be attached to a BabelActivityNotifyButton, because the clicked view
        // is cast to it.
        BabelActivityNotifyButton button = (BabelActivityNotifyButton) v;
        // push_time is compared with System.currentTimeMillis, so it is treated as epoch
        // milliseconds. A time exactly equal still counts as not started.
        if (System.currentTimeMillis() > picEntity.push_time) {
            // 活动已开始：去看
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(picEntity.push_url));
            if (!(floorView.getContext() instanceof android.app.Activity)) {
                // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, or startActivity
                // throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            floorView.getContext().startActivity(intent);
            button.setState(BabelActivityNotifyButton.ButtonState.LOOK, ColorUtils.parseColor(notifyEntity.lookBtColor, Color.BLACK));
            return;
        }
        // checkReminder uses the same type, id and time as addReminder, so a reminder set here is
        // found on the next tap.
        if (JDReminderNewUtils.checkReminder("BABEL", picEntity.advertId, picEntity.push_time)) {
            JDReminderNewUtils.cancelReminder("BABEL", picEntity.advertId);
            button.setState(BabelActivityNotifyButton.ButtonState.REMIND, ColorUtils.parseColor(notifyEntity.notifyBtColor, Color.BLACK));
            toast(R.string.babel_activity_notify_cancel_success);
            // Cancelling reports under cancelKey, while setting a reminder reports under key.
            JDMtaUtils.onClick(floorView.getContext(), cancelKey, adFloorEntity.p_activityId, picEntity.advertId, adFloorEntity.p_pageId);
        } else {
            JDReminderNewUtils.addReminder("BABEL", picEntity.advertId, picEntity.push_time, picEntity.push_msg, picEntity.push_url);
            button.setState(BabelActivityNotifyButton.ButtonState.CANCEL, ColorUtils.parseColor(notifyEntity.cancelBtColor, Color.BLACK));
            toast(R.string.babel_activity_notify_remind_success);
            JDMtaUtils.onClick(floorView.getContext(), key, adFloorEntity.p_activityId, picEntity.advertId, adFloorEntity.p_pageId);
        }
    }

    private void toast(int resId) {
        ToastUtils.showToastInCenter(floorView.getContext(), (byte) 2, floorView.getResources().getString(resId), 1);
    }
}
