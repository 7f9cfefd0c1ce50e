/*
 * Reads the JSON answer of a price-drop reminder request for ProductPuTongReducePriceView. onEnd
 * parses the body, sends the user to login on code 3, shows the tip through cardView.showNotifyTip
 * on success, and otherwise picks a toast; onError always shows the network-error toast.
 */
package com.jd.lib.babel.view.view;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.BabelContextUtils;
import com.jingdong.jdsdk.network.toolbox.HttpError;
import com.jingdong.jdsdk.network.toolbox.HttpGroup;
import com.jingdong.jdsdk.network.toolbox.HttpResponse;
import com.jingdong.sdk.jdtoast.ToastUtils;

/**
 * priceReduceNotify 的结果：成功提示已设置；已设置过提示重复；未登录（code 3）去登录；其余提示失败
 */
final class PriceReduceNotifyListener implements HttpGroup.OnCommonListener {
    final ProductPuTongReducePriceView cardView;

    PriceReduceNotifyListener(ProductPuTongReducePriceView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject answer = null;
        try {
            // A body that fails to parse leaves answer null, which ends in the failure toast.
            answer = JDJSON.parseObject(httpResponse.getString());
        } catch (Exception e) {
            // 无法解析按失败处理
        }
        String code = answer == null ? null : answer.optString("code");
        // Checked first, so code 3 goes to login whatever the result holds.
        if ("3".equals(code)) {
            BabelContextUtils.startLogin(cardView.getContext());
            return;
        }
        JDJSONObject result = answer == null ? null : answer.optJSONObject("result");
        // Code 0 with result.success false means the reminder already exists; any other code or a
        // missing result counts as failure.
        if (!"0".equals(code) || result == null) {
            showToast(R.string.babel_reduce_price_notify_fail);
        } else if (result.getBooleanValue("success")) {
            cardView.showNotifyTip();
        } else {
            showToast(R.string.babel_reduce_price_notify_repeat);
        }
    }

    @Override
    public void onError(HttpError httpError) {
        showToast(R.string.babel_network_error);
    }

    private void showToast(int textId) {
        String text = cardView.getContext().getString(textId);
        // Empty strings are not toasted.
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.showToastInCenter(cardView.getContext(), text, 0);
        }
    }
}
