/*
 * Handles the sign-in reply. Code "0" marks the floor signed and adds one day; code "1" marks it
 * signed with the server's message; anything else leaves it unsigned. It shows a toast, then
 * copies the state to every floor in the same list with the same data activity id and asks the
 * adapter to rebind them.
 */
package com.jd.lib.babel.view.holder;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.adapter.FloorAdapter;
import com.jingdong.jdsdk.network.toolbox.HttpError;
import com.jingdong.jdsdk.network.toolbox.HttpGroup;
import com.jingdong.jdsdk.network.toolbox.HttpResponse;

/**
 * 签到结果：code为"0"时记下今天已签到、天数加一；否则提示服务端的文案（code为"1"即今天已签到过，也记下已签到）。
 * 同一活动的各签到楼层都照此更新，经列表重绑
 */
final class SignInResultListener implements HttpGroup.OnCommonListener {
    final PlainFloorView view;
    // 点击时行所在的列表（结果回来时行可能已滚出屏幕）
    final RecyclerView list;
    final FloorEntity floor;

    SignInResultListener(PlainFloorView view, FloorEntity floor) {
        this.view = view;
        // The parent is captured at click time, because done needs the list's adapter and the row
        // may be detached or recycled before the reply arrives.
        this.list = (RecyclerView) view.getParent();
        this.floor = floor;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject result;
        try {
            // A body that fails to parse becomes null and is treated like a failure code.
            result = JDJSON.parseObject(httpResponse.getString());
        } catch (RuntimeException e) {
            result = null;
        }
        String msg;
        if (result != null && "0".equals(result.optString("code"))) {
            floor.signInfos.p_signed = true;
            // For example, signDays 3 becomes 4, and the success message replaces any server
            // message.
            floor.signInfos.signDays++;
            msg = view.getContext().getString(R.string.babel_sign_success);
        } else {
            // A parse failure or any other code sets p_signed to false; only "1" keeps the button
            // in the signed state.
            floor.signInfos.p_signed = result != null && "1".equals(result.optString("code"));
            msg = result != null ? result.optString("msg") : null;
        }
        // An empty or missing server message falls back to the generic failure string.
        done(TextUtils.isEmpty(msg) ? view.getContext().getString(R.string.babel_sign_failed) : msg);
    }

    @Override
    public void onError(HttpError httpError) {
        // On a network error the sign state is left unchanged; done still rebinds, which brings
        // back an enabled button.
        done(view.getContext().getString(R.string.babel_sign_failed));
    }

    private void done(String msg) {
        Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();
        FloorAdapter adapter = (FloorAdapter) list.getAdapter();
        // Every floor with sign info and the same data activity id, including this floor, gets the
        // same signed flag and day count. Each one is rebound with notifyItemChanged, so
        // duplicated sign-in floors stay in step.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            FloorEntity other = adapter.getFloor(i);
            if (other != null && other.signInfos != null && TextUtils.equals(other.p_dataActivityId, floor.p_dataActivityId)) {
                other.signInfos.p_signed = floor.signInfos.p_signed;
                other.signInfos.signDays = floor.signInfos.signDays;
                adapter.notifyItemChanged(i);
            }
        }
    }
}
