/*
 * Places coupon text elements at absolute positions on a FrameLayout. bindElements creates one
 * single-line TextView per usable element and sizes and positions it from design units times a
 * scale; refreshCoupon later fills the text from a CouponEntity. The two lists are filled and
 * indexed together, so refreshCoupon only has an effect after bindElements and writes nothing
 * while they are empty. Element type picks the content: 1 amount, 2 limit, 3 scope, 4 note, 5
 * button.
 */
package com.jd.lib.babel.view.view.coupon.flexible;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.CouponEntity;
import com.jd.lib.babel.model.entity.CouponFlexibleStyleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费券的灵活样式：按 elementList 把面额、门槛、范围、说明和按钮摆在券面上，
 * 坐标和字号按设计稿给出，乘以缩放比得到像素
 */
public class FlexibleCouponView extends FrameLayout {
    // 未给缩放比时按 1125 宽的设计稿铺满屏宽
    private static final int DESIGN_WIDTH = 1125;

    /**
     * Parallel lists: elements.get(i) describes elementViews.get(i); they are only cleared and
     * appended together.
     */
    private final List<CouponFlexibleStyleEntity> elements = new ArrayList<>();
    private final List<TextView> elementViews = new ArrayList<>();

    public FlexibleCouponView(Context context) {
        super(context);
    }

    /**
     * 重建各元素，返回是否有元素摆上券面
     */
    public boolean bindElements(List<CouponFlexibleStyleEntity> elementList, float multiple) {
        // Old views go first, so a second call replaces the layout, and an empty list leaves the
        // view blank and returns false.
        removeAllViews();
        elements.clear();
        elementViews.clear();
        if (elementList == null || elementList.isEmpty()) {
            return false;
        }
        // A non-positive multiple uses screen width over 1125, e.g. a 1080 px screen gives 0.96.
        float scale = multiple > 0 ? multiple : (float) DimenUtils.getScreenWidth() / DESIGN_WIDTH;
        for (CouponFlexibleStyleEntity element : elementList) {
            // Null or untyped entries are skipped and never enter the lists.
            if (element == null || TextUtils.isEmpty(element.type)) {
                continue;
            }
            TextView textView = new TextView(getContext());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setIncludeFontPadding(false);
            // Size is in pixels: a design size of 36 at scale 0.96 gives 34.56 px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, element.textSize * scale);
            textView.setTextColor(ColorUtils.parseColor(element.textColor, Color.WHITE));
            textView.getPaint().setFakeBoldText(element.isBold == 1);
            int vertical = Gravity.CENTER_VERTICAL;
            // The button (type 5) is always centered; otherwise textAlign 1 centers, 2
            // right-aligns and anything else left-aligns, all vertically centered.
            if ("1".equals(element.textAlign) || "5".equals(element.type)) {
                textView.setGravity(Gravity.CENTER);
            } else if ("2".equals(element.textAlign)) {
                textView.setGravity(Gravity.RIGHT | vertical);
            } else {
                textView.setGravity(Gravity.LEFT | vertical);
            }
            if ("5".equals(element.type)) {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(ColorUtils.parseColor(element.backgroundColor, 0xFFF23030));
                // A radius of half the height rounds the ends fully, e.g. height 90 at 0.96 gives
                // 43.2 px; the fill falls back to a fixed color when backgroundColor can't be
                // parsed.
                bg.setCornerRadius(element.h * scale / 2);
                textView.setBackgroundDrawable(bg);
            }
            // Casting truncates, so w 101 at scale 0.96 (96.96) becomes 96 px; margins place the
            // element from the top-left corner.
            LayoutParams lp = new LayoutParams((int) (element.w * scale), (int) (element.h * scale));
            lp.leftMargin = (int) (element.x * scale);
            lp.topMargin = (int) (element.y * scale);
            addView(textView, lp);
            elements.add(element);
            elementViews.add(textView);
        }
        // True only if at least one element was added.
        return !elementViews.isEmpty();
    }

    /**
     * The first fill takes the same path as later status updates.
     */
    public void bindCoupon(CouponEntity coupon, boolean hasJumpDescription) {
        refreshCoupon(coupon, hasJumpDescription);
    }

    /**
     * 按券的内容和状态填各元素的文字
     */
    public void refreshCoupon(CouponEntity coupon, boolean hasJumpDescription) {
        if (coupon == null) {
            return;
        }
        for (int i = 0; i < elements.size(); i++) {
            TextView textView = elementViews.get(i);
            // A type other than 1 to 5 is never written, so its new TextView stays empty.
            switch (elements.get(i).type) {
                case "1":
                    textView.setText(discountText(coupon));
                    break;
                case "2":
                    textView.setText(coupon.limit);
                    break;
                case "3":
                    textView.setText(coupon.scope);
                    break;
                case "4":
                    textView.setText(coupon.illus);
                    // An empty note is hidden; the other elements keep their positions, since each
                    // is placed absolutely.
                    textView.setVisibility(TextUtils.isEmpty(coupon.illus) ? GONE : VISIBLE);
                    break;
                case "5":
                    textView.setText(buttonText(coupon, hasJumpDescription));
                    break;
                default:
                    break;
            }
        }
    }

    // cpStyle "1" 为折扣，否则为金额
    private String discountText(CouponEntity coupon) {
        // An empty discount gives empty text rather than a bare currency symbol.
        if (TextUtils.isEmpty(coupon.discount)) {
            return "";
        }
        if ("1".equals(coupon.cpStyle)) {
            return getContext().getString(R.string.babel_coupon_discount, coupon.discount);
        }
        return getContext().getString(R.string.babel_coupon_discount_symbol) + coupon.discount;
    }

    /**
     * Received statuses (1, 3) read to-use only when the coupon has jump data; 2 and 4 read sold
     * out, 5/6/7/9 not started, and anything else, e.g. 0, get right away.
     */
    private int buttonText(CouponEntity coupon, boolean hasJumpDescription) {
        switch (coupon.status) {
            case 1:
                return hasJumpDescription ? R.string.babel_coupon_to_use : R.string.babel_coupon_has_received;
            case 3:
                return hasJumpDescription ? R.string.babel_coupon_to_use : R.string.babel_coupon_today_has_received;
            case 2:
                return R.string.babel_coupon_has_no_coupon;
            case 4:
                return R.string.babel_coupon_today_no_coupon;
            case 5:
            case 6:
            case 7:
            case 9:
                return R.string.babel_coupon_not_to_start;
            default:
                return R.string.babel_coupon_get_right_away;
        }
    }
}
