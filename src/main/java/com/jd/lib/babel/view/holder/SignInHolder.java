/*
 * Sign-in floor in one column. bindSign builds an info cell and a button cell from signInfos,
 * appends the floor's own items, and shows them under the floor head name. requestSign posts the
 * sign-in through the async HTTP pool, and SignInResultListener rebinds every matching floor when
 * the answer comes.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.view.View;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.SignEntity;
import com.jingdong.common.network.HttpGroupUtils;
import com.jingdong.jdsdk.config.Configuration;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到楼层（signIn_1）：标题下是签到信息（标题、已签天数、奖励）和签到按钮，再是楼层本身的各项
 */
public class SignInHolder extends PlainFloorHolder {

    public SignInHolder() {
        super(null, R.layout.babel_sign_in, 1, "Babel_SignIn");
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        bindSign((PlainFloorView) view, floor);
    }

    /** 绑定签到行 */
    static void bindSign(PlainFloorView view, FloorEntity floor) {
        List<PlainFloorView.Item> items = new ArrayList<>();
        SignEntity sign = floor.signInfos;
        if (sign != null) {
            Context context = view.getContext();
            // The info cell holds the title, the signed-days text and the reward, each on its own
            // line; empty parts are skipped by join.
            items.add(new PlainFloorView.Item(null, PlainFloorView.join(sign.title,
                    context.getString(R.string.babel_sign_days, sign.signDays), sign.reward), null));
            // 今天已签到：按钮显示已签到且不可点
            PlainFloorView.Item button = new PlainFloorView.Item(null, sign.p_signed ? context.getString(R.string.babel_sign_done)
                    : PlainFloorView.first(sign.buttonText, context.getString(R.string.babel_sign_button)), null);
            // Once signed, the button has no listener, so newItemView attaches no click and the
            // "signed" label is inert. Otherwise its label is the configured buttonText, or the
            // default string.
            button.click = sign.p_signed ? null : new SignInClickListener(view, floor);
            items.add(button);
        }
        // Sign cells come before the floor's own items; without signInfos, only the floor's items
        // are shown.
        view.addFloorItems(floor, items);
        view.show(floor, floor.floorHead == null ? null : floor.floorHead.name, items);
    }

    /** 把签到发给服务端，结果由SignInResultListener处理 */
    static void requestSign(PlainFloorView view, FloorEntity floor) {
        HttpSetting setting = new HttpSetting();
        setting.setPost(true);
        setting.setHost(Configuration.getPortalHost());
        // A POST to the portal host with function "babelSignIn" and the floor's data activity id
        // as the only JSON parameter.
        setting.setEffect(0);
        setting.setFunctionId("babelSignIn");
        setting.putJsonParam("activityId", floor.p_dataActivityId);
        setting.setUseFastJsonParser(true);
        setting.setListener(new SignInResultListener(view, floor));
        // The request runs asynchronously; this method returns at once and the listener gets the
        // result.
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
}
