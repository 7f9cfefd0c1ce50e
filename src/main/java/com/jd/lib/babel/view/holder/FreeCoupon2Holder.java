/*
 * Lays out the free coupons of a CouponFreeFloorEntity in a vertical container. Each bind clears
 * the container and rebuilds horizontal rows of up to three equal-width coupon views of fixed
 * height. Each coupon is bound with the number per row as its style.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.floor.CouponFreeFloorEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.coupon.BabelCouponAutoNewView;

/**
 * 免费领券（free_coupon_2）：每张券一个券view，一行最多三张，券的样式即一行的张数
 */
public class FreeCoupon2Holder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** 券view每次绑定都新建子view，所以每次绑定重建 */
    @Override
    public void bind(View view, FloorEntity floor, int position) {
        LinearLayout rows = (LinearLayout) view;
        // Clearing first means a recycled view never keeps the coupons of an earlier floor; on the
        // early return below, the container stays empty.
        rows.removeAllViews();
        if (!(floor instanceof CouponFreeFloorEntity) || floor.couponList == null) {
            return;
        }
        CouponFreeFloorEntity couponFloor = (CouponFreeFloorEntity) floor;
        // Example: 5 coupons give perRow 3, so rows of 3 and 2. An empty list gives 0, but the
        // loop then never runs, so i % 0 is never evaluated.
        int perRow = Math.min(3, floor.couponList.size());
        LinearLayout row = null;
        for (int i = 0; i < floor.couponList.size(); i++) {
            // A new row starts whenever i is a multiple of perRow; row is always set at i = 0.
            if (i % perRow == 0) {
                row = new LinearLayout(view.getContext());
                rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            BabelCouponAutoNewView coupon = new BabelCouponAutoNewView(view.getContext(), "Babel_FreeCoupon", "Babel_FreeCouponUse");
            // 券高即券view给券布局的高（1125 设计稿的 240）：定高后底图（match_parent）才铺满整张券
            row.addView(coupon, new LinearLayout.LayoutParams(0, DimenUtils.getScaledSize(240, 1125), 1));
            coupon.bindCoupon(floor.couponList.get(i), couponFloor, perRow);
        }
    }
}
