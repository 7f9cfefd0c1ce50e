/*
 * Row of coupon chips for a product card: updateBelt reads the value under style.key,
 * FlexibleLabels.parse splits it, and showCoupons rebuilds up to MAX_COUPONS filled rounded
 * TextViews from scratch. Colors and text size come from the style; padding, corner radius and
 * margin are design sizes scaled by multiple.
 */
package com.jd.lib.babel.view.view.flexible;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FlexibleStyleEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.presenter.flexible.FlexibleView;

import java.util.List;

/**
 * 优惠券标签区域：每张券一个实底圆角小标签；尺寸按设计稿乘以 multiple，宽高随内容
 */
public class FlexibleCouponView extends LinearLayout implements FlexibleView {

    static final int MAX_COUPONS = 2;

    /**
     * Scale factor from design size to pixels, fixed at construction.
     */
    private final float multiple;
    private FlexibleStyleEntity style;

    public FlexibleCouponView(Context context, float multiple) {
        super(context);
        this.multiple = multiple;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public final void setBasement(String basement) {
        // 与容器无关
    }

    @Override
    public final void initView(FlexibleStyleEntity style) {
        this.style = style;
    }

    @Override
    public final void setData(String str) {
        showCoupons(FlexibleLabels.parse(str));
    }

    @Override
    public final void updateBelt(@NonNull BabelExtendEntity entity) {
        if (style == null) {
            throw new IllegalStateException("Can't call updateBelt before initView");
        }
        ProductEntity product = (ProductEntity) entity;
        setData(product.flexibleData == null ? null : product.flexibleData.get(style.key));
    }

    /**
     * Truncates toward zero: with multiple 1.5, 24 gives 36 and 2 gives 3; with 0.4, 2 gives 0.
     */
    private int scaled(float designSize) {
        return (int) (designSize * multiple);
    }

    private void showCoupons(List<String> coupons) {
        // Clearing first keeps repeated binds from stacking chips; style must already be set by
        // initView once the list is non-empty, since its colors and size are read below.
        removeAllViews();
        if (coupons.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // The background uses backgroundColor when set, otherwise promotionColor, with 0xFFF0250F
        // passed as parseColor's fallback.
        int bgColor = ColorUtils.parseColor(!TextUtils.isEmpty(style.backgroundColor) ? style.backgroundColor : style.promotionColor, 0xFFF0250F);
        int textColor = ColorUtils.parseColor(style.textColor, 0xFFFFFFFF);
        // Entries past MAX_COUPONS are dropped; three parsed coupons show two.
        int size = Math.min(coupons.size(), MAX_COUPONS);
        for (int i = 0; i < size; i++) {
            TextView coupon = new TextView(getContext());
            coupon.setText(coupons.get(i));
            coupon.setTextColor(textColor);
            // A style text size of zero or less switches to the scaled design size 24.
            coupon.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize > 0 ? style.getTextSize() : scaled(24));
            coupon.setIncludeFontPadding(false);
            coupon.setSingleLine();
            coupon.setGravity(Gravity.CENTER);
            coupon.setPadding(scaled(8), scaled(2), scaled(8), scaled(2));
            GradientDrawable background = new GradientDrawable();
            background.setColor(bgColor);
            background.setCornerRadius(scaled(4));
            coupon.setBackgroundDrawable(background);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = scaled(8);
            addView(coupon, params);
        }
    }
}
