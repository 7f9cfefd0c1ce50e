/*
 * Submit handler for the award dialog. It reads the trimmed name, mobile and address fields and
 * stops with a centred toast naming the first empty one. Otherwise it passes them, with the
 * lottery code and the award's prizeId, to modifyLotteryAddress.
 */
package com.jd.lib.babel.view.view.floor;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.GuagualeAwardEntity;
import com.jd.lib.babel.view.view.dialog.AwardDialog;
import com.jingdong.sdk.jdtoast.ToastUtils;

/**
 * 提交领奖信息：姓名、手机、地址都填了才发 babelModifyLotteryAddress
 */
final class AwardDialogSubmitListener implements View.OnClickListener {
    final BabelChoujiangGuaguale guaguale;
    final GuagualeAwardEntity award;

    AwardDialogSubmitListener(BabelChoujiangGuaguale guaguale, GuagualeAwardEntity award) {
        this.guaguale = guaguale;
        this.award = award;
    }

    @Override
    public void onClick(View v) {
        // Without a dialog there are no fields to read, so the click is ignored.
        AwardDialog dialog = guaguale.awardDialog;
        if (dialog == null) {
            return;
        }
        String name = dialog.nameView.getText().toString().trim();
        String mobile = dialog.mobileView.getText().toString().trim();
        String address = dialog.addressView.getText().toString().trim();
        // 0 means nothing is missing; otherwise it holds the string resource of the first empty
        // field, checked in the order name, mobile, address, so only one prompt shows at a time.
        int missing = 0;
        if (TextUtils.isEmpty(name)) {
            missing = R.string.babel_wheel_fill_name;
        } else if (TextUtils.isEmpty(mobile)) {
            missing = R.string.babel_wheel_fill_mobile;
        } else if (TextUtils.isEmpty(address)) {
            missing = R.string.babel_wheel_fill_address;
        }
        if (missing != 0) {
            ToastUtils.showToastInCenter(guaguale.getContext(), (byte) 1, guaguale.getResources().getString(missing), 1);
            return;
        }
        BabelChoujiangGuaguale.modifyLotteryAddress(guaguale, guaguale.lotteryCode, name, mobile, address, award.prizeId);
    }
}
