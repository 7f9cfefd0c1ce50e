/*
 * A text coupon for floors without a dedicated coupon view, built on CouponItemView so clicks,
 * dialogs and claim results behave the same. The constructor inflates the layout and fills the
 * value and limit text once. It then calls bindData, which runs the overridden updateState to set
 * both the badge and the state label.
 */
package com.jd.lib.babel.view.view.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.CouponEntity;
import com.jd.lib.babel.model.entity.FloorEntity;

/**
 * 没有专门券view的券楼层里的一张券：面额、门槛和范围、状态文字。点击与券图楼层的券相同
 * （未登录、PLUS 引导，经 CouponReceiver 领券），领取结果换上新状态
 */
public class PlainCouponView extends CouponItemView {
    private final TextView stateText;

    public PlainCouponView(Context context, CouponEntity coupon, FloorEntity floor) {
        super(context);
        // Inflated without attaching so it can be added at index 0, below the badge the super
        // constructor already added.
        View content = LayoutInflater.from(context).inflate(R.layout.babel_plain_coupon, this, false);
        // 状态角标盖在券上
        addView(content, 0);
        TextView value = content.findViewById(R.id.babel_plain_coupon_value);
        // cpStyle 1 为折扣券
        value.setText("1".equals(coupon.cpStyle) ? context.getString(R.string.babel_coupon_discount, coupon.discount)
                : context.getString(R.string.babel_coupon_discount_symbol) + coupon.discount);
        TextView limit = content.findViewById(R.id.babel_plain_coupon_limit);
        // Scope, when present, goes on a second line under the limit.
        limit.setText(TextUtils.isEmpty(coupon.scope) ? coupon.limit : coupon.limit + "\n" + coupon.scope);
        stateText = content.findViewById(R.id.babel_plain_coupon_state);
        // Must come after stateText is assigned, because bindData calls updateState, which writes
        // to stateText.
        bindData(coupon, floor, 0);
    }

    @Override
    void updateState() {
        // super draws the badge and this sets the label, e.g. status 8 shows the no-coupon text
        // with no badge, since badges cover only 1 to 4.
        super.updateState();
        int state;
        switch (coupon.status) {
            case 1:
                state = R.string.babel_coupon_has_received;
                break;
            case 2:
            case 8:
                state = R.string.babel_coupon_has_no_coupon;
                break;
            case 3:
                state = R.string.babel_coupon_today_has_received;
                break;
            case 4:
                state = R.string.babel_coupon_today_no_coupon;
                break;
            case 5:
            case 6:
            case 7:
            case 9:
                state = R.string.babel_coupon_not_to_start;
                break;
            default:
                // Any other status, e.g. 0, reads as claim now.
                state = R.string.babel_coupon_receive_right_now;
                break;
        }
        stateText.setText(state);
    }
}
