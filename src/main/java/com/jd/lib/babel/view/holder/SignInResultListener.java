package com.jd.lib.babel.view.holder;

import android.text.TextUtils;
import android.widget.Toast;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jingdong.jdsdk.network.toolbox.HttpError;
import com.jingdong.jdsdk.network.toolbox.HttpGroup;
import com.jingdong.jdsdk.network.toolbox.HttpResponse;

/**
 * 签到结果：code为"0"时记下今天已签到、天数加一；否则提示服务端的文案（code为"1"即今天已签到过，也记下已签到）。都重绑该行
 */
final class SignInResultListener implements HttpGroup.OnCommonListener {
    final PlainFloorView view;
    final FloorEntity floor;

    SignInResultListener(PlainFloorView view, FloorEntity floor) {
        this.view = view;
        this.floor = floor;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject result = JDJSON.parseObject(httpResponse.getString());
        String msg;
        if (result != null && "0".equals(result.optString("code"))) {
            floor.signInfos.p_signed = true;
            floor.signInfos.signDays++;
            msg = view.getContext().getString(R.string.babel_sign_success);
        } else {
            // code为"1"：今天已签到过，按钮同样显示已签到
            floor.signInfos.p_signed = result != null && "1".equals(result.optString("code"));
            msg = result != null ? result.optString("msg") : null;
        }
        done(TextUtils.isEmpty(msg) ? view.getContext().getString(R.string.babel_sign_failed) : msg);
    }

    @Override
    public void onError(HttpError httpError) {
        done(view.getContext().getString(R.string.babel_sign_failed));
    }

    private void done(String msg) {
        Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();
        // 行可能已被复用给别的楼层，只在仍显示该楼层时刷新
        if (view.getTag() == floor) {
            SignInHolder.bindSign(view, floor);
        }
    }
}
