/*
 * Renders one free-coupon card inside a RelativeLayout and keeps its action button in step with
 * the coupon's status. bindCoupon must run first. It stores the coupon, floor and style, and lays
 * a gradient-backed background image under a card layout inflated per style. It then sizes every
 * text through scaleSize, fills in the texts and picks the button state from coupon.status. The
 * show helpers switch between a light button area and a dark one, and two states also add an over
 * stamp. On attach, a coupon still in status 5, 6 or 7 either switches straight to the receive
 * button or registers a countdown task with CountDownManager, which detach removes again.
 */
package com.jd.lib.babel.view.view.coupon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.ImageUtils;
import com.jd.lib.babel.common.utils.countdown.CountDownManager;
import com.jd.lib.babel.common.utils.countdown.CountDownTask;
import com.jd.lib.babel.common.utils.view.RoundRectTextView;
import com.jd.lib.babel.model.entity.CouponEntity;
import com.jd.lib.babel.model.entity.floor.CouponFreeFloorEntity;
import com.jd.lib.babel.presenter.callback.CouponCallback;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.jdsdk.utils.FontsUtil;

public class BabelCouponAutoNewView extends RelativeLayout {
    CouponCallback listener = new AutoNewCouponCallback(this);
    CouponFreeFloorEntity couponFloor;
    /**
     * These defaults apply to views inflated from XML; only the three-argument constructor
     * replaces both module names.
     */
    protected String moduleName = "Babel_FreeCoupon";
    protected String useModuleName = "Babel_FreeCouponUse";

    CouponEntity coupon;
    /**
     * Task registered with CountDownManager while the coupon counts down; each attach removes the
     * previous task before adding a new one.
     */
    private CountDownTask countDownTimer;
    /**
     * Style code from bindCoupon: 1 and 2 get their own layout and sizes, every other value shares
     * the third; 25 only changes the background image id.
     */
    private int floorStyle;

    public BabelCouponAutoNewView(Context context, String moduleName, String useModuleName) {
        super(context);
        this.moduleName = moduleName;
        this.useModuleName = useModuleName;
    }

    public BabelCouponAutoNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BabelCouponAutoNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * coupon, couponFloor and its guide entity must be non-null, since the status checks and
     * isRedStyle read them without guards; every view field used by the show helpers is looked up
     * here, so those helpers only work after this call.
     */
    public final void bindCoupon(CouponEntity coupon, CouponFreeFloorEntity couponFloor, int style) {
        this.couponFloor = couponFloor;
        this.coupon = coupon;
        this.floorStyle = style;
        // A not-started coupon whose countdown target has passed is reset to status 0, so the
        // switch below falls to the default case; e.g. status 6 with a target 1,000 ms in the past
        // becomes 0 and shows the receive button.
        if (isNotStarted() && System.currentTimeMillis() >= coupon.p_countDownTarget) {
            this.coupon.status = 0;
        }

        // Added before the card view, so the card added later in this method is drawn on top of
        // it.
        SimpleDraweeView bgImage = new SimpleDraweeView(getContext());
        bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(bgImage);
        bgImage.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int color1, color2;
        String bgImgId;

        // Red palette when the guide entity's picBgColor is "0", blue otherwise; each palette has
        // its own image id for styles 1, 2 and 25, and every other style uses the last id.
        if (isRedStyle()) {
            color1 = 0xFFF97C1F;
            color2 = 0xFFF96552;
            if (this.floorStyle == 1) {
                bgImgId = "61_897";
            } else if (this.floorStyle == 2) {
                bgImgId = "61_898";
            } else if (this.floorStyle == 25) {
                bgImgId = "61_900";
            } else {
                bgImgId = "61_899";
            }
        } else {
            color1 = 0xFF4CAAE5;
            color2 = 0xFF8160ED;
            if (this.floorStyle == 1) {
                bgImgId = "61_901";
            } else if (this.floorStyle == 2) {
                bgImgId = "61_902";
            } else if (this.floorStyle == 25) {
                bgImgId = "61_904";
            } else {
                bgImgId = "61_903";
            }
        }

        // The gradient is the view's background, so it shows wherever the loaded image does not
        // cover the view.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{color1, color2});
        bgImage.setBackgroundDrawable(gd);

        JDImageUtils.displayImage(ImageUtils.getImageUrl(bgImgId), bgImage, new AutoNewBackgroundImageListener(this, bgImage));

        // Inflated without a parent, so its layout params are set explicitly below and it is
        // attached later with addView.
        View couponView;
        if (this.floorStyle == 1) {
            couponView = LayoutInflater.from(getContext()).inflate(R.layout.babel_coupon_free_one_new, null);
        } else if (this.floorStyle == 2) {
            couponView = LayoutInflater.from(getContext()).inflate(R.layout.babel_coupon_free_two_new, null);
        } else {
            couponView = LayoutInflater.from(getContext()).inflate(R.layout.babel_coupon_free_three_new, null);
        }
        // Card height is the scaled form of 240, like every size in this class.
        int coupon_height = scaleSize(240);
        couponView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, coupon_height));

        TextView limit = couponView.findViewById(R.id.limit);
        TextView max_limit = couponView.findViewById(R.id.max_limit);
        TextView value = couponView.findViewById(R.id.value);
        TextView yangjiao = couponView.findViewById(R.id.yangjiao);
        TextView scope = couponView.findViewById(R.id.scope);
        TextView illus = couponView.findViewById(R.id.illus);
        // Every layout must provide these ids; the show helpers read the fields stored here.
        lightButtonText = couponView.findViewById(R.id.state_button_text_light);
        darkButtonText = couponView.findViewById(R.id.state_button_text_dark);
        lightButtonArea = couponView.findViewById(R.id.coupon_button_area_light);
        darkButtonArea = couponView.findViewById(R.id.coupon_button_area_dark);
        overIcon = couponView.findViewById(R.id.coupon_over_icon);
        // Over stamp and label start hidden; only showOverIcon and a non-empty subscript make them
        // visible.
        overIcon.setVisibility(View.GONE);
        darkButtonTextOne = couponView.findViewById(R.id.state_button_text_dark_one);
        labelView = couponView.findViewById(R.id.coupon_label);
        labelView.setVisibility(View.GONE);
        ViewGroup textArea = couponView.findViewById(R.id.babel_coupon_free_new_text_area);
        FrameLayout textAreaFrame = couponView.findViewById(R.id.babel_coupon_free_new_text_area_frame);
        // Both casts require the text-area frame and scope to sit in a LinearLayout in all three
        // layouts, or a ClassCastException is thrown.
        LinearLayout.LayoutParams textAreaLp = (LinearLayout.LayoutParams) textAreaFrame.getLayoutParams();
        LinearLayout.LayoutParams scopeLp = (LinearLayout.LayoutParams) scope.getLayoutParams();
        limit.setPadding(scaleSize(22), 0, scaleSize(22), 0);
        limit.setTextColor(0xFFFFFFFF);
        if (limit instanceof RoundRectTextView) {
            if (isRedStyle()) {
                ((RoundRectTextView) limit).setBackgroundColor(0xFFEB4711);
            } else {
                ((RoundRectTextView) limit).setBackgroundColor(0xFF715EDC);
            }
            ((RoundRectTextView) limit).setRadius(scaleSize(100));
        }

        if (isRedStyle()) {
            illus.setTextColor(0xFFCE3300);
        } else {
            illus.setTextColor(0xFF7754DA);
        }

        GradientDrawable drawable;
        if (isRedStyle()) {
            drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFFFFFFF, 0xFFFFC3BE});
            lightButtonText.setTextColor(0xFFEB4711);
        } else {
            drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFFFFFFF, 0xFFBEC2FF});
            lightButtonText.setTextColor(0xFF715EDC);
        }
        // Eight equal radii set x and y for all four corners of the light button background.
        float cornersRadius = scaleSize(100);
        drawable.setCornerRadii(new float[]{cornersRadius, cornersRadius, cornersRadius, cornersRadius, cornersRadius, cornersRadius, cornersRadius, cornersRadius});
        lightButtonText.setBackgroundDrawable(drawable);
        lightButtonText.setPadding(scaleSize(30), 0, scaleSize(30), 0);

        // Pixel text sizes per style, used only by the two spans built for cpStyle "1".
        int discount;
        int prefix;

        if (darkButtonText instanceof RoundRectTextView) {
            if (isRedStyle()) {
                ((RoundRectTextView) darkButtonText).setBackgroundColor(0xFFEB4711);
            } else {
                ((RoundRectTextView) darkButtonText).setBackgroundColor(0xFF715EDC);
            }
            ((RoundRectTextView) darkButtonText).setRadius(scaleSize(100));
        }
        darkButtonText.setTextColor(0xFFFFFFFF);
        darkButtonText.setPadding(scaleSize(30), scaleSize(2), scaleSize(30), scaleSize(2));

        if (this.floorStyle == 1) {
            // Style 1 lowers the text area less when an explanation line is present: 33 with
            // illus, 48 without, before scaling.
            int textOffset = TextUtils.isEmpty(coupon.illus) ? 48 : 33;
            textArea.setPadding(scaleSize(53), scaleSize(textOffset), 0, 0);
            // In style 1 the limit view sits in a FrameLayout, while the third style's layout puts
            // it in a LinearLayout; each branch casts to the matching class.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) limit.getLayoutParams();
            lp.topMargin = scaleSize(30);
            lp.rightMargin = scaleSize(76);
            scopeLp.topMargin = scaleSize(-10);
            discount = scaleSize(77);
            prefix = scaleSize(45);
            setScaledTextSize(yangjiao, 50);
            setScaledTextSize(value, 77);
            setScaledTextSize(limit, 35);
            setScaledTextSize(scope, 32);
            setScaledTextSize(illus, 26);
            setScaledTextSize(darkButtonText, 44);
            setScaledTextSize(lightButtonText, 44);
            setScaledTextSize(darkButtonTextOne, 44);
            ((RoundRectTextView) darkButtonText).setStroke(Color.WHITE, scaleSize(3));
            ((RoundRectTextView) darkButtonText).setCornerRadius(100f);
            // Clearing the fill after the stroke is set leaves the style 1 dark button as a white
            // outline instead of the solid palette colour set above.
            darkButtonText.setBackgroundColor(Color.TRANSPARENT);

            darkButtonText.setPadding(scaleSize(30), scaleSize(5), scaleSize(30), scaleSize(5));

            labelView.getLayoutParams().width = scaleSize(155);
            labelView.getLayoutParams().height = scaleSize(99);
        } else if (this.floorStyle == 2) {
            // Style 2 subtracts 20 before scaling: empty illus gives scaleSize(30) top padding,
            // otherwise scaleSize(12).
            int textOffset = TextUtils.isEmpty(coupon.illus) ? 50 : 32;
            textLpRule(textAreaLp);
            textArea.setPadding(scaleSize(44), scaleSize(textOffset - 20), 0, 0);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) limit.getLayoutParams();
            lp.topMargin = scaleSize(20);
            lp.rightMargin = scaleSize(41);
            scope.setPadding(0, 0, scaleSize(30), 0);
            discount = scaleSize(55);
            prefix = scaleSize(38);
            setScaledTextSize(yangjiao, 38);
            setScaledTextSize(value, 55);
            setScaledTextSize(limit, 29);
            setScaledTextSize(scope, 30);
            setScaledTextSize(illus, 22);
            setScaledTextSize(darkButtonText, 34);
            setScaledTextSize(lightButtonText, 34);

            labelView.getLayoutParams().width = scaleSize(134);
            labelView.getLayoutParams().height = scaleSize(86);
        } else {
            // Other styles add 10 units of top padding only when no explanation line is shown.
            int textOffset = TextUtils.isEmpty(coupon.illus) ? 10 : 0;
            textLpRule(textAreaLp);
            textArea.setPadding(0, scaleSize(textOffset), 0, 0);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) limit.getLayoutParams();
            lp.topMargin = scaleSize(-5);
            scopeLp.topMargin = scaleSize(5);
            scope.setPadding(scaleSize(20), 0, scaleSize(20), 0);
            discount = scaleSize(58);
            prefix = scaleSize(35);
            setScaledTextSize(value, 58);
            setScaledTextSize(yangjiao, 38);
            setScaledTextSize(limit, 24);
            setScaledTextSize(scope, 26);
            setScaledTextSize(illus, 20);
            setScaledTextSize(darkButtonText, 34);
            setScaledTextSize(lightButtonText, 34);

            labelView.getLayoutParams().width = scaleSize(134);
            labelView.getLayoutParams().height = scaleSize(86);
        }

        FontsUtil.changeTextFont(value, 4097);
        // For cpStyle "1" the discount goes through a string resource and is split into two size
        // spans: every character but the last gets the discount size, the last gets the prefix
        // size. E.g. a 4-character result gives prefixLength 3, spans [0,3) and [3,4). yangjiao is
        // cleared; other styles show the raw discount text.
        if ("1".equals(coupon.cpStyle)) {
            yangjiao.setText("");
            String discountStr = coupon.discount;
            String fullStr = getContext().getString(R.string.babel_coupon_discount, discountStr);
            int prefixLength = fullStr.length() - 1;
            SpannableStringBuilder builder = new SpannableStringBuilder(fullStr);
            builder.setSpan(new AbsoluteSizeSpan(discount), 0, prefixLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(prefix), prefixLength, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            value.setText(builder);
        } else {
            value.setText(coupon.discount);
        }

        if (labelView != null) {
            // The subscript value is passed to the image loader as the label's source; an empty
            // one keeps the label hidden.
            if (!TextUtils.isEmpty(coupon.subscript)) {
                labelView.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(coupon.subscript, labelView);
            } else {
                labelView.setVisibility(View.GONE);
            }
        }


        limit.setText(coupon.limit);
        FontsUtil.changeTextFont(limit);

        scope.setText(coupon.scope);
        if (!TextUtils.isEmpty(coupon.illus)) {
            illus.setVisibility(View.VISIBLE);
            illus.setText(coupon.illus);
        } else {
            illus.setVisibility(View.GONE);
        }
        // max_limit stays hidden for every style and status.
        max_limit.setVisibility(View.GONE);

        addView(couponView);

        // Statuses 1 and 3 show the to-use button when the floor's jumpGuide is "1", otherwise a
        // received text. Statuses 2 and 4 add the over stamp. Statuses 5 to 9 show dark texts,
        // built from beginTimeStr where present. Status 0 and any unknown value show the receive
        // button.
        switch (coupon.status) {
            case 1:
                if (isJumpGuide()) {
                    showToUseState();
                } else {
                    showReceivedState();
                }
                break;
            case 2:
                showNoCouponState();
                break;
            case 3:
                if (isJumpGuide()) {
                    showToUseState();
                } else {
                    showTodayReceivedState();
                }
                break;
            case 4:
                showTodayNoCouponState();
                break;
            case 5:
                if (TextUtils.isEmpty(coupon.beginTimeStr)) {
                    showDarkButton(getContext().getString(R.string.babel_coupon_not_to_start));
                } else {
                    showDarkButton(getContext().getString(R.string.babel_coupon_not_to_date, coupon.beginTimeStr));
                }
                break;
            case 6:
            case 7:
                if (TextUtils.isEmpty(coupon.beginTimeStr)) {
                    showDarkButton(getContext().getString(R.string.babel_coupon_not_to_start));
                } else {
                    // Only style 1 uses the two-line variant, with the second line in
                    // darkButtonTextOne.
                    if (this.floorStyle == 1) {
                        showDarkButtonWithExtra(getContext().getString(R.string.babel_coupon_not_to_time_one, coupon.beginTimeStr), getContext().getString(R.string.babel_coupon_not_to_start));
                    } else {
                        showDarkButton(getContext().getString(R.string.babel_coupon_not_to_time, coupon.beginTimeStr));
                    }
                }
                break;
            case 8:
                if (TextUtils.isEmpty(coupon.beginTimeStr)) {
                    showDarkButton(getContext().getString(R.string.babel_coupon_has_no_coupon));
                } else {
                    if (this.floorStyle == 1) {
                        showDarkButtonWithExtra(getContext().getString(R.string.babel_coupon_slot_no_coupon_one, coupon.beginTimeStr), getContext().getString(R.string.babel_coupon_has_no_coupon));
                    } else {
                        showDarkButton(getContext().getString(R.string.babel_coupon_slot_no_coupon, coupon.beginTimeStr));
                    }
                }
                break;
            case 9:
                showDarkButton(getContext().getString(R.string.babel_coupon_not_to_start));
                break;
            case 0:
            default:
                showReceiveButton();
                break;
        }

        // The whole card is clickable; the listener gets the coupon and floor bound in this call.
        setOnClickListener(new AutoNewCouponClickListener(this, getContext(), coupon, couponFloor));


    }

    private SimpleDraweeView overIcon;
    private LinearLayout lightButtonArea;
    private LinearLayout darkButtonArea;
    private TextView lightButtonText;
    private TextView darkButtonText;
    private TextView darkButtonTextOne;
    private SimpleDraweeView labelView;

    /**
     * Hiding darkButtonTextOne keeps a second line from an earlier showDarkButtonWithExtra from
     * lingering.
     */
    private void showDarkButton(String text) {
        lightButtonArea.setVisibility(View.GONE);
        darkButtonArea.setVisibility(View.VISIBLE);
        darkButtonText.setText(text);
        if (darkButtonTextOne != null) {
            darkButtonTextOne.setVisibility(View.GONE);
        }
    }

    private void showDarkButtonWithExtra(String text, String extraText) {
        lightButtonArea.setVisibility(View.GONE);
        darkButtonArea.setVisibility(View.VISIBLE);
        darkButtonText.setText(text);
        if (darkButtonTextOne != null) {
            darkButtonTextOne.setVisibility(View.VISIBLE);
            darkButtonTextOne.setText(extraText);
        }
    }

    /**
     * Showing one area always hides the other, so exactly one button area is visible after any
     * state call.
     */
    private void showLightButton(String text) {
        darkButtonArea.setVisibility(View.GONE);
        lightButtonArea.setVisibility(View.VISIBLE);
        lightButtonText.setText(text);
    }

    final void showReceiveButton() {
        showLightButton(getContext().getString(R.string.babel_coupon_receive_right_now));
    }

    final void showReceivedState() {
        showDarkButton(getContext().getString(R.string.babel_coupon_has_received));
    }

    final void showNoCouponState() {
        showDarkButton(getContext().getString(R.string.babel_coupon_has_no_coupon));
        showOverIcon();
    }

    final void showTodayReceivedState() {
        showDarkButton(getContext().getString(R.string.babel_coupon_today_has_received));
    }

    final void showTodayNoCouponState() {
        showDarkButton(getContext().getString(R.string.babel_coupon_today_no_coupon));
        showOverIcon();
    }

    private void showOverIcon() {
        overIcon.setVisibility(View.VISIBLE);

        int iconId = isRedStyle() ? R.drawable.babel_coupon_red_over : R.drawable.babel_coupon_blue_over;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) overIcon.getLayoutParams();
        if (this.floorStyle == 1) {
            lp.width = scaleSize(160);
            lp.height = scaleSize(160);
            lp.rightMargin = scaleSize(15);
            lp.bottomMargin = scaleSize(-50);
        } else if (this.floorStyle == 2) {
            lp.width = scaleSize(117);
            lp.height = scaleSize(117);
            lp.rightMargin = scaleSize(-15);
            lp.bottomMargin = scaleSize(-30);
        } else {
            lp.width = scaleSize(117);
            lp.height = scaleSize(117);
            lp.rightMargin = scaleSize(-10);
            lp.topMargin = scaleSize(-10);
        }
        JDImageUtils.displayImage("res:///" + iconId, overIcon, null, false);
    }

    final void showToUseState() {
        showLightButton(getContext().getString(R.string.babel_coupon_to_use));
    }

    /**
     * Only 5, 6 and 7 count as not started; 8 and 9 also show dark texts but never start a
     * countdown.
     */
    final boolean isNotStarted() {
        return coupon.status == 5 || coupon.status == 6 || coupon.status == 7;
    }

    /**
     * True only while the countdown target is still ahead of the current time.
     */
    final boolean isCountingDown() {
        return isNotStarted() && System.currentTimeMillis() < coupon.p_countDownTarget;
    }

    final boolean isJumpGuide() {
        // Any exception, e.g. a null floor or guide entity, yields false, so statuses 1 and 3 fall
        // back to the received texts.
        try {
            return "1".equals(couponFloor.p_couponGuideEntity.jumpGuide);
        } catch (Exception e) {
            return false;
        }
    }


    // Text area weight depends on whether an explanation line is shown
    private void textLpRule(LinearLayout.LayoutParams textAreaLp) {
        // The explanation line gives the text area the larger weight, 170 instead of 152, relative
        // to its siblings in the layout.
        if (TextUtils.isEmpty(coupon.illus)) {
            textAreaLp.weight = 152;
        } else {
            textAreaLp.weight = 170;
        }
    }

    /**
     * Every size in this class passes through here with the same second argument, so changing it
     * rescales the whole card at once.
     */
    private static int scaleSize(int origin) {
        return DimenUtils.getScaledSize(origin, 1125);
    }

    private static void setScaledTextSize(TextView textView, int originSize) {
        if (textView != null) {
            // Sizes are set in raw pixels, so the user's font scale is not applied on top of the
            // scaled value; null views are skipped.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(originSize));
        }
    }

    private boolean isRedStyle() {
        // Any value other than "0", null included, selects the blue palette.
        return "0".equals(couponFloor.p_couponGuideEntity.picBgColor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A target that passes between bindCoupon and attach leaves status at 5 to 7; the receive
        // button is shown directly and the status is left unchanged.
        if (this.isNotStarted() && System.currentTimeMillis() >= coupon.p_countDownTarget) {
            showReceiveButton();
        } else if (isCountingDown()) {

            // Removing any earlier task keeps repeated attaches from leaving two tasks registered
            // for this view.
            if (countDownTimer != null) {
                CountDownManager.removeTask(countDownTimer);
            }
            // Remaining time at attach, e.g. a target 5,000 ms ahead gives a task built with 5000.
            long millisUntilFinished = coupon.p_countDownTarget - System.currentTimeMillis();
            countDownTimer = new CountDownTask(0, millisUntilFinished, new AutoNewCountDownListener(this));
            CountDownManager.addTask(countDownTimer);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The task is removed only while the coupon status is still 5, 6 or 7.
        if (isNotStarted()) {
            CountDownManager.removeTask(countDownTimer);
        }
    }
}
