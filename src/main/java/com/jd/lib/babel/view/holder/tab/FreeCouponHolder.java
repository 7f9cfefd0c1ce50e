/*
 * Lays out free coupons as a vertical stack of rows. bind clears the container, reads the coupons
 * per row from the coupon guide's layoutStyle and works out a row height. It then walks the coupon
 * list, opening a new row every perRow coupons and giving each coupon an equal share of its row.
 */
package com.jd.lib.babel.view.holder.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.floor.CouponFreeFloorEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.coupon.BabelCouponAutoView;

/**
 * 免费领券 free_coupon_0_0/0_1/0_2：每张券一个BabelCouponAutoView，layoutStyle 0/1/2 为一行一/二/三张
 */
public final class FreeCouponHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return rows;
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        LinearLayout rows = (LinearLayout) view;
        // 券view每次绑定都往自己里面加子view，所以每次绑定都新建
        rows.removeAllViews();
        // Only CouponFreeFloorEntity floors are bound, since the coupon view takes that type;
        // other floors, or a null list, leave the container empty.
        if (!(floor instanceof CouponFreeFloorEntity) || floor.couponList == null) {
            return;
        }
        int perRow = 1;
        try {
            // layoutStyle "1" gives 2 per row; the result is clamped, so "-5" gives 1 and "7"
            // gives 3.
            perRow = Math.max(1, Math.min(3, Integer.parseInt(floor.p_couponGuideEntity.layoutStyle) + 1));
        } catch (NumberFormatException e) {
            // 没有layoutStyle时一行一张
        }
        int screenWidth = DimenUtils.getScreenWidth();
        // A floor 750 wide and 200 high on a 1080px screen gives 1080 * 200 / 750 = 288px; if
        // either size is missing, the height is 100dp for one per row and 120dp otherwise.
        int rowHeight = floor.width > 0 && floor.height > 0 ? screenWidth * floor.height / floor.width
                : DimenUtils.dpToPx(perRow == 1 ? 100f : 120f);
        LinearLayout row = null;
        for (int i = 0; i < floor.couponList.size(); i++) {
            // With 5 coupons at 2 per row, rows start at i = 0, 2 and 4; row is never null at the
            // add, because i = 0 always opens the first row.
            if (i % perRow == 0) {
                row = new LinearLayout(view.getContext());
                rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            }
            BabelCouponAutoView coupon = new BabelCouponAutoView(view.getContext(), "Babel_FreeCoupon", "Babel_FreeCouponUse");
            // Width 0 with weight 1 splits the row equally among its coupons, so a lone coupon in
            // the last row takes the full width.
            row.addView(coupon, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            coupon.bindCoupon(floor.couponList.get(i), (CouponFreeFloorEntity) floor, perRow);
        }
    }
}
