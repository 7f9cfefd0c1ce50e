/*
 * Handles the reply to a prize address update. Success needs both code and subCode equal to "0";
 * it then closes the award dialog if there is one and shows a success toast. Any other reply, an
 * unparsable body or a network error shows a failure toast, using the server's msg when it is
 * non-empty.
 */
package com.jd.lib.babel.view.view.floor;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.R;
import com.jingdong.jdsdk.network.toolbox.HttpError;
import com.jingdong.jdsdk.network.toolbox.HttpGroup;
import com.jingdong.jdsdk.network.toolbox.HttpResponse;
import com.jingdong.sdk.jdtoast.ToastUtils;

/**
 * babelModifyLotteryAddress 的结果：成功关闭领奖框，失败提示（有服务端文案时用服务端的）
 */
final class ModifyAddressListener implements HttpGroup.OnCommonListener {
    final BabelChoujiangGuaguale guaguale;

    ModifyAddressListener(BabelChoujiangGuaguale guaguale) {
        this.guaguale = guaguale;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject result = null;
        try {
            // A parse exception leaves result null, which falls through to the failure toast with
            // the generic text.
            result = JDJSON.parseObject(httpResponse.getString());
        } catch (Exception e) {
            // 按失败处理
        }
        if (result != null && "0".equals(result.optString("code")) && "0".equals(result.optString("subCode"))) {
            if (guaguale.awardDialog != null) {
                guaguale.awardDialog.dismiss();
            }
            ToastUtils.showToastInCenter(guaguale.getContext(), (byte) 2,
                    guaguale.getResources().getString(R.string.babel_guaguale_award_success), 1);
            return;
        }
        // Example: code "0", subCode "2" and an empty msg show the generic fail text, and the
        // award dialog is not dismissed.
        String msg = result == null ? null : result.optString("msg");
        showFailure(TextUtils.isEmpty(msg) ? guaguale.getResources().getString(R.string.babel_guaguale_award_fail) : msg);
    }

    @Override
    public void onError(HttpError httpError) {
        showFailure(guaguale.getResources().getString(R.string.babel_guaguale_award_fail));
    }

    private void showFailure(String msg) {
        ToastUtils.showToastInCenter(guaguale.getContext(), (byte) 1, msg, 1);
    }
}
