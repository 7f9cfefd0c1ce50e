/*
 * Shows a medal floor with an optional horizontal row of up to six coupons. initView inflates the
 * layout and sets the first coupon-strip visibility from the template id. bindData then applies
 * the background and fills the medal icon, name, info and right text. When the template is
 * "medal_1" and there are coupons, it rebuilds the coupon row in two passes. The first pass
 * inflates big, middle or small coupon layouts by count, sizes them and sets their background
 * drawables. The second pass fills each inflated view with the coupon at the same index and
 * attaches click listeners.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.view.RoundRectTextView;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.medal.MedalCouponEntity;
import com.jd.lib.babel.model.entity.medal.MedalEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jd.lib.babel.view.view.BackgroundHelper;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.jdsdk.utils.FontsUtil;

import java.util.List;

/**
 * 带优惠券类型的楼层
 */

public class BabelMedalView extends LinearLayout implements FloorBindable {
    private SimpleDraweeView iconView;
    private TextView nameView;
    private TextView nameView2;
    private TextView infoView;
    private TextView rightTextView;
    private View couponsScroll;
    private LinearLayout couponsContainer;
    private View medalView;

    /**
     * Passing null attrs routes through the other constructor, so vertical orientation is set for
     * both.
     */
    public BabelMedalView(Context context) {
        this(context, null);

    }

    public BabelMedalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public final void initView(String templateId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.babel_medal, this);

        iconView = findViewById(R.id.babel_medal_icon);
        nameView = findViewById(R.id.babel_medal_name);
        nameView2 = findViewById(R.id.babel_medal_name2);
        infoView = findViewById(R.id.babel_medal_info);
        rightTextView = findViewById(R.id.babel_medal_right_text);

        couponsScroll = findViewById(R.id.babel_medal_coupons_hsv);
        couponsContainer = findViewById(R.id.babel_medal_coupons_content);
        medalView = findViewById(R.id.babel_medal_medal);
        // This is only the starting state; bindData recomputes visibility from the floor's own
        // template id and coupon count.
        if ("medal_1".equals(templateId)) {
            couponsScroll.setVisibility(VISIBLE);
        } else {
            couponsScroll.setVisibility(GONE);
        }
    }

    @Override
    public final void bindData(@NonNull BabelExtendEntity entity) {
        FloorEntity floorEntity = (FloorEntity) entity;
        // An unparseable backgroundColor falls back to white.
        BackgroundHelper.applyBackground(floorEntity.sameColor, this, ColorUtils.parseColor(floorEntity.backgroundColor, Color.WHITE));
        MedalEntity medal = floorEntity.medal;
        // medal must be non-null; its fields are read directly, so a null medal throws
        // NullPointerException.
        JDImageUtils.displayImage(medal.icon, iconView);
        // Exactly one of the two name views is visible: nameView2 when there is no info line,
        // nameView when info text exists.
        if (TextUtils.isEmpty(medal.info)) {
            nameView2.setText(medal.name);
            nameView2.setVisibility(VISIBLE);
            nameView.setVisibility(GONE);
        } else {
            nameView.setText(medal.name);
            nameView.setVisibility(VISIBLE);
            nameView2.setVisibility(GONE);
        }
        infoView.setText(medal.info);
        rightTextView.setText(medal.right);
        medalView.setOnClickListener(new MedalClickListener(this, medal, floorEntity));
        // medalCoupons must be non-null; the size check only catches an empty list.
        boolean containCoupon = "medal_1".equals(floorEntity.p_templateAndStyleId) && floorEntity.medalCoupons.size() > 0;
        couponsScroll.setVisibility(containCoupon ? VISIBLE : GONE);
        if (containCoupon) {
            // Clearing first matters because the same view can be bound again, and old coupons
            // would otherwise stay in the row.
            couponsContainer.removeAllViews();
            int couponCount = floorEntity.medalCoupons.size();
            // Caps the row at six coupons, so a list of nine shows only the first six.
            couponCount = couponCount > 6 ? 6 : couponCount;
            // Holds the inflated views in list order so the second pass can pair couponViews[i]
            // with coupons.get(i).
            View[] couponViews = new View[couponCount];
            LayoutInflater inflater = LayoutInflater.from(getContext());
            if (couponCount == 1) {
                // It is inflated without a parent; the addView call with width and height supplies
                // its layout params.
                View view = inflater.inflate(R.layout.babel_medal_coupon_big, null);
                // A lone coupon spans the screen width minus 20dp and is 77dp high.
                couponsContainer.addView(view, DimenUtils.getScreenWidth() - DimenUtils.dp2px(20f), DimenUtils.dp2px(77f));
                // colorStyle 0 selects the orange drawable, and any other value selects blue.
                view.setBackgroundResource(floorEntity.medalCoupons.get(0).colorStyle == 0 ? R.drawable.babel_medal_coupon_orange_big : R.drawable.babel_medal_coupon_blue_big);
                couponViews[0] = view;
            } else if (couponCount == 2) {
                for (int i = 0; i < couponCount; i++) {
                    View view = inflater.inflate(R.layout.babel_medal_coupon_middle, null);
                    couponsContainer.addView(view, DimenUtils.dp2px(164f), DimenUtils.dp2px(77f));
                    view.setBackgroundResource(floorEntity.medalCoupons.get(i).colorStyle == 0 ? R.drawable.babel_medal_coupon_orange_middle : R.drawable.babel_medal_coupon_blue_middle);
                    // The cast holds because addView on the LinearLayout container created
                    // margin-capable params. With innerBorder 1, a 10dp gap goes after every
                    // coupon except the last; for two coupons only the first gets it.
                    if (floorEntity.innerBorder == 1 && i < couponCount - 1) {
                        ((MarginLayoutParams) view.getLayoutParams()).rightMargin = DimenUtils.dp2px(10f);
                    }
                    couponViews[i] = view;
                }
            } else {
                for (int i = 0; i < couponCount; i++) {
                    View view = inflater.inflate(R.layout.babel_medal_coupon_small, null);
                    // Three to six coupons use the small 134.5dp by 74dp layout, which can exceed
                    // the screen width inside the scroll container.
                    couponsContainer.addView(view, DimenUtils.dp2px(134.5f), DimenUtils.dp2px(74f));
                    view.setBackgroundResource(floorEntity.medalCoupons.get(i).colorStyle == 0 ? R.drawable.babel_medal_coupon_orange_small : R.drawable.babel_medal_coupon_blue_small);
                    if (floorEntity.innerBorder == 1 && i < couponCount - 1) {
                        ((MarginLayoutParams) view.getLayoutParams()).rightMargin = DimenUtils.dp2px(10f);
                    }
                    couponViews[i] = view;
                }
            }
            List<MedalCouponEntity> coupons = floorEntity.medalCoupons;
            String p_activityId = floorEntity.p_activityId;
            String p_pageId = floorEntity.p_pageId;
            // size is the capped view count, so coupons past the sixth are never read.
            for (int i = 0, size = couponViews.length; i < size; i++) {
                View couponView = couponViews[i];
                MedalCouponEntity coupon = coupons.get(i);
                TextView tv = couponView.findViewById(R.id.babel_medal_coupon_levelStr);
                tv.setText(coupon.levelStr);

                TextView discountView = couponView.findViewById(R.id.babel_medal_coupon_discount);
                FontsUtil.changeTextFont(discountView);
                String priceStr = getResources().getString(R.string.babel_product_price_text, coupon.discount);
                SpannableString price = new SpannableString(priceStr);
                // Sizes are in pixels because dp2px converts them. The first character gets 14dp
                // for a single coupon or 9dp otherwise, and the rest gets 29dp or 22dp. For
                // example, with three coupons the first character is 9dp and the remainder 22dp
                // bold.
                price.setSpan(new AbsoluteSizeSpan(DimenUtils.dp2px(size == 1 ? 14f : 9f)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                price.setSpan(new AbsoluteSizeSpan(DimenUtils.dp2px(size == 1 ? 29f : 22f)), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                price.setSpan(new StyleSpan(Typeface.BOLD), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                discountView.setText(price);

                RoundRectTextView limitTV = couponView.findViewById(R.id.babel_medal_coupon_limitStr);
                // 0xffffd800 is an opaque yellow fill behind the limit label, drawn with 7.5dp
                // rounded corners.
                limitTV.setBackgroundColor(0xffffd800);
                limitTV.setCornerRadius(DimenUtils.dp2px(7.5f));
                limitTV.setText(coupon.limitStr);
                TextView nameTV = couponView.findViewById(R.id.babel_medal_coupon_name);
                nameTV.setText(coupon.name);
                // Each listener is given this view, its coupon, and the floor's activity and page
                // ids.
                couponView.setOnClickListener(new CouponClickListener(this, coupon, p_activityId, p_pageId));

            }

        }
    }
}
