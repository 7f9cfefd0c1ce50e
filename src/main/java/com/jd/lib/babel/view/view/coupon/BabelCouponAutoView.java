/*
 * Renders one free coupon as a stack of children inside a RelativeLayout. bindCoupon first adds a
 * full-size background. It then adds either a FlexibleCouponView built from the floor's element
 * list or an inflated SKU layout, whose texts, colours and sizes depend on the style number and on
 * the guide's picBgColor. Last, it overlays a badge for the coupon's status. The show*State
 * methods can also run later to move the view into a new status: they either stamp a badge or,
 * when a jump description exists, add a guide button or overlay and swap the click listener.
 * floorEntity, coupon and styleType are set by bindCoupon and read by most other methods, so
 * bindCoupon must run first.
 */
package com.jd.lib.babel.view.view.coupon;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.ImageUtils;
import com.jd.lib.babel.common.utils.JumpUtils;
import com.jd.lib.babel.common.utils.view.RoundRectTextView;
import com.jd.lib.babel.model.entity.CouponEntity;
import com.jd.lib.babel.model.entity.MarginInfo;
import com.jd.lib.babel.model.entity.floor.CouponFreeFloorEntity;
import com.jd.lib.babel.presenter.callback.CouponCallback;
import com.jd.lib.babel.view.view.coupon.flexible.FlexibleCouponView;
import com.jingdong.common.ui.JDDialog;
import com.jingdong.common.ui.JDDialogFactory;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.jdsdk.utils.FontsUtil;

public class BabelCouponAutoView extends RelativeLayout {
    /**
     * Both are found only in the SKU layouts, so they stay null on the flexible path or when a
     * layout lacks the id; code that uses them checks for null or sits in a try block.
     */
    @Nullable private TextView stateButtonText;
    @Nullable private SimpleDraweeView skuPic;
    /**
     * Values the code branches on are 1, 2, 3 and 25; any other value falls into the last else
     * branch of each check.
     */
    private int styleType;
    /**
     * Sizes are in pixels because they feed AbsoluteSizeSpan(int), which takes pixels. For SKU
     * style 1, bindCoupon raises them to 24 dp and 17 dp before the discount spans are built.
     */
    private int discountTextSize = DimenUtils.dip2px(17);
    private int unitTextSize = DimenUtils.dip2px(11);

    /**
     * Default tracking page names; the three-argument constructor replaces both.
     */
    protected String trackPageName = "Babel_FreeCoupon";
    protected String trackUsePageName = "Babel_FreeCouponUse";

    public BabelCouponAutoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BabelCouponAutoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Programmatic constructor used when the caller supplies its own tracking page names.
     */
    public BabelCouponAutoView(Context context, String trackPageName, String trackUsePageName) {
        super(context);
        this.trackPageName = trackPageName;
        this.trackUsePageName = trackUsePageName;
    }

    /**
     * The line below dereferences floorEntity.p_couponGuideEntity, and later lines dereference
     * coupon, so none of them may be null. Each call adds new children and does not remove
     * children already present.
     */
    public final void bindCoupon(CouponEntity coupon, CouponFreeFloorEntity floorEntity, int couponStyleType) {
        this.floorEntity = floorEntity;
        this.coupon = coupon;
        this.styleType = couponStyleType;
        // hasSpecialBg is true only for picBgColor "2", while isDefaultBg checks for "0". Any
        // other value sets neither and takes the non-default colours without the special button
        // colour.
        this.hasSpecialBg = "2".equals(this.floorEntity.p_couponGuideEntity.picBgColor);
        SimpleDraweeView bgView = new SimpleDraweeView(getContext());
        bgView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The background is added first so that the info layout and state badges, added later,
        // draw over it.
        addView(bgView);
        bgView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Non-SKU coupons show their own picUrl as the background. SKU coupons get a left-to-right
        // gradient plus a packaged image chosen by style and background.
        if (!isSkuStyle()) {
            JDImageUtils.displayImage(coupon.picUrl, bgView);
        } else {
            int colorOne;
            int colorTwo;
            String imageKey;

            if (isDefaultBg()) {
                colorOne = 0xFFF97C1F;
                colorTwo = 0xFFF96552;
                imageKey = styleType == 1 ? "70_1041" : styleType == 2 ? "70_1042" : styleType == 25 ? "61_900" : "70_1043";
            } else {
                colorOne = 0xFF4CAAE5;
                colorTwo = 0xFF8160ED;
                imageKey = styleType == 1 ? "70_1044" : styleType == 2 ? "70_1045" : styleType == 25 ? "61_904" : "70_1046";
            }

            // The gradient is set as the background drawable rather than the image, so it sits
            // behind whatever image displayImage loads into bgView.
            bgView.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{colorOne, colorTwo}));
            // CouponImageLoadListener receives both this view and bgView, so it can act on either
            // once the keyed image loads.
            JDImageUtils.displayImage(ImageUtils.getImageUrl(imageKey), bgView, new CouponImageLoadListener(this, bgView));
        }

        View infoLayout;
        if (isSkuStyle()) {
            if (styleType == 1) {
                infoLayout = LayoutInflater.from(getContext()).inflate(R.layout.babel_coupon_free_one_with_sku, null);
                // The sizes change here, before the cpStyle "1" branch reads them into
                // discountSize and unitSize, so only style 1 gets the larger discount text.
                discountTextSize = DimenUtils.dip2px(24);
                unitTextSize = DimenUtils.dip2px(17);
            } else if (styleType == 2) {
                infoLayout = LayoutInflater.from(getContext()).inflate(R.layout.babel_coupon_free_two_with_sku, null);
            } else {
                infoLayout = LayoutInflater.from(getContext()).inflate(R.layout.babel_coupon_free_three_with_sku, null);
            }
        } else {
            // flexibleView is only assigned here, so refreshFlexibleView does nothing for SKU
            // layouts.
            flexibleView = new FlexibleCouponView(getContext());
            infoLayout = flexibleView;
        }
        infoLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (infoLayout instanceof FlexibleCouponView) {
            FlexibleCouponView fView = (FlexibleCouponView) infoLayout;
            // The result is kept in isFlexibleReady. When it is true, addBottomButton adds no
            // separate guide button for a received coupon.
            isFlexibleReady = fView.bindElements(this.floorEntity.elementList, this.floorEntity.p_multiple);
            fView.bindCoupon(this.coupon, hasJumpDescription());
        } else {
            // These lookups expect each of the three SKU layouts to contain the ids used below.
            // The text views are used without null checks, and limitText, useText, skuPic,
            // stateButtonText and labelImage are kept in fields for the state methods.
            TextView tvYangJiao = infoLayout.findViewById(R.id.value);
            TextView yangjiao = infoLayout.findViewById(R.id.yangjiao);
            limitText = infoLayout.findViewById(R.id.limit);
            TextView scope = infoLayout.findViewById(R.id.scope);
            TextView illus = infoLayout.findViewById(R.id.illus);
            TextView maxLimit = infoLayout.findViewById(R.id.max_limit);
            useText = infoLayout.findViewById(R.id.right_lingqu);
            skuPic = infoLayout.findViewById(R.id.sku_pic);
            stateButtonText = infoLayout.findViewById(R.id.state_button_text);
            labelImage = infoLayout.findViewById(R.id.coupon_label);
            FontsUtil.changeTextFont(tvYangJiao, 4097);
            // For cpStyle "1", the discount is formatted through a string resource and the
            // yangjiao view is emptied. The last character of the result gets unitSize and
            // everything before it gets discountSize; any other cpStyle shows the discount string
            // as is.
            if ("1".equals(this.coupon.cpStyle)) {
                yangjiao.setText("");
                String discount = this.coupon.discount;
                int discountSize = this.discountTextSize;
                int unitSize = this.unitTextSize;
                String text = getContext().getString(R.string.babel_coupon_discount, discount);
                // Worked example: for a formatted text of length 4, index is 3. Characters 0 to 2
                // get the discount size and character 3 gets the unit size. An empty text would
                // make index -1 and fail in setSpan.
                int index = text.length() - 1;
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                AbsoluteSizeSpan highlightSpan = new AbsoluteSizeSpan(discountSize);
                builder.setSpan(highlightSpan, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan stdSpan = new AbsoluteSizeSpan(unitSize);
                builder.setSpan(stdSpan, index, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvYangJiao.setText(builder);
            } else {
                tvYangJiao.setText(this.coupon.discount);
            }
            // This yellow, 7 dp rounded look is the base for limitText. In the SKU branch below it
            // is replaced by a gradient drawable with a 10 dp radius.
            if (limitText instanceof RoundRectTextView) {
                limitText.setBackgroundColor(0xFFFFD800);
                ((RoundRectTextView) limitText).setRadius(DimenUtils.dip2px(7));
            }
            limitText.setText(coupon.limit);
            FontsUtil.changeTextFont(limitText);
            scope.setText(coupon.scope);
            // An empty or null illus hides the view instead of leaving a blank line.
            if (!TextUtils.isEmpty(coupon.illus)) {
                illus.setText(coupon.illus);
            } else {
                illus.setVisibility(View.GONE);
            }
            maxLimit.setVisibility(View.GONE);
            if (isSkuStyle()) {
                // Each SKU styling step has its own try block, so an exception in one (for example
                // a layout without sku_pic) still lets the later steps run.
                try {
                    if ("1".equals(this.floorEntity.p_couponGuideEntity.showSku)) {
                        JDImageUtils.displayImage(this.coupon.skuImg, skuPic);
                    }
                } catch (Exception ignored) {

                }
                try {
                    // The SKU picture gets its own listener, separate from the whole-view click
                    // listener set at the end of bindCoupon.
                    skuPic.setOnClickListener(new SkuPicClickListener(this));
                } catch (Exception ignored) {

                }

                try {
                    limitText.setTextColor(Color.WHITE);
                    int[] colors;
                    // Style 3 gets a full-opacity two-colour gradient behind the limit text. Other
                    // styles get a single translucent colour repeated, which renders flat.
                    if (isDefaultBg()) {
                        colors = styleType == 3 ? new int[]{0xFFFF7F0C, 0xFFF74949} : new int[]{0x66E53020, 0x66E53020};
                    } else {
                        colors = styleType == 3 ? new int[]{0xFF41ADF1, 0xFF865BEC} : new int[]{0x666544E7, 0x666544E7};
                    }
                    GradientDrawable limitBgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    limitBgDrawable.setCornerRadius(DimenUtils.dip2px(10));
                    limitText.setBackgroundDrawable(limitBgDrawable);
                } catch (Exception ignored) {

                }

                //领取按钮
                if ((styleType == 1 || styleType == 2) && coupon != null && stateButtonText != null) {
                    try {
                        if (isDefaultBg()) {
                            GradientDrawable drawable;
                            // When jumpGuide is "1" and the coupon is received (status 1) or
                            // received today (status 3), the button uses the 0xB2-alpha variants
                            // of its colours instead of the opaque ones.
                            if ("1".equals(floorEntity.p_couponGuideEntity.jumpGuide) && (1 == coupon.status || 3 == coupon.status)) {
                                drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xB2FFFFFF, 0xB2FFC3BE});
                                stateButtonText.setTextColor(0xB2F74949);
                            } else {
                                drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, 0xFFFFC3BE});
                                stateButtonText.setTextColor(0xFFF74949);
                            }
                            setPillRadius(drawable);
                            stateButtonText.setBackgroundDrawable(drawable);
                        } else {
                            GradientDrawable drawable;
                            if ("1".equals(floorEntity.p_couponGuideEntity.jumpGuide) && (1 == coupon.status || 3 == coupon.status)) {
                                drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xB2FFFFFF, 0xB2BEC2FF});
                                stateButtonText.setTextColor(0xB27E64EC);
                            } else {
                                drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, 0xFFBEC2FF});
                                stateButtonText.setTextColor(0xFF7E64EC);
                            }
                            setPillRadius(drawable);
                            stateButtonText.setBackgroundDrawable(drawable);
                        }
                    } catch (Exception ignored) {

                    }
                    // The button text switches to a "use" string only if a jump description exists
                    // and the status is 1 or 3. Every other case shows a "get" string, the longer
                    // form for style 1 and the shorter one for style 2.
                    if (hasJumpDescription()) {
                        if (1 == coupon.status || 3 == coupon.status) {
                            if (styleType == 1) {
                                stateButtonText.setText(R.string.babel_coupon_use_right_away);
                            } else if (styleType == 2) {
                                stateButtonText.setText(R.string.babel_coupon_use);
                            }
                        } else {
                            if (styleType == 1) {
                                stateButtonText.setText(R.string.babel_coupon_get_right_away);
                            } else if (styleType == 2) {
                                stateButtonText.setText(R.string.babel_coupon_get);
                            }
                        }
                    } else {
                        if (styleType == 1) {
                            stateButtonText.setText(R.string.babel_coupon_get_right_away);
                        } else if (styleType == 2) {
                            stateButtonText.setText(R.string.babel_coupon_get);
                        }
                    }
                }
                // Style 3 has no state button, so its emphasis comes from colouring the amount
                // texts to match the background scheme.
                if (styleType == 3) {
                    if (isDefaultBg()) {
                        yangjiao.setTextColor(0xFFF74949);
                        tvYangJiao.setTextColor(0xFFF74949);
                        scope.setTextColor(0xFF616161);
                    } else {
                        yangjiao.setTextColor(0xFF7E64EC);
                        tvYangJiao.setTextColor(0xFF7E64EC);
                        scope.setTextColor(0xFF616161);
                    }
                }
                if (isDefaultBg()) {
                    illus.setTextColor(0xFFCE3300);
                } else {
                    illus.setTextColor(0xFF7754DA);
                }
                // The three label sizes are on the 1125 px design and keep nearly the same aspect
                // ratio: 134/86, 140/90 and 168/108 are all about 1.56.
                if (this.styleType == 1) {
                    labelImage.getLayoutParams().width = scaleWidth(134);
                    labelImage.getLayoutParams().height = scaleWidth(86);
                } else if (this.styleType == 2) {
                    labelImage.getLayoutParams().width = scaleWidth(140);
                    labelImage.getLayoutParams().height = scaleWidth(90);
                } else {
                    labelImage.getLayoutParams().width = scaleWidth(168);
                    labelImage.getLayoutParams().height = scaleWidth(108);
                }
                if (labelImage != null) {
                    // The corner label appears only when the coupon has a subscript image URL;
                    // otherwise it is removed from layout with GONE.
                    if (!TextUtils.isEmpty(coupon.subscript)) {
                        labelImage.setVisibility(View.VISIBLE);
                        JDImageUtils.displayImage(coupon.subscript, labelImage);
                    } else {
                        labelImage.setVisibility(View.GONE);
                    }
                }
            }

        }
        // The info layout is added after the background so it draws above it. Badges added by the
        // state methods draw above both.
        addView(infoLayout);
        // Statuses 1 to 4 return early, so the generic CouponClickListener is never set for them;
        // their state method decides clickability instead. Statuses 5, 6, 7 and 9 add the
        // not-begin badge and then fall through to the listener, as do all unlisted statuses.
        if (coupon.status == 1) {
            showReceivedState();
            return;
        } else if (coupon.status == 2) {
            showCompletedState();
            return;
        } else if (coupon.status == 3) {
            showTodayReceivedState();
            return;
        } else if (coupon.status == 4) {
            showTodayCompletedState();
            return;
        } else if (coupon.status == 5 || coupon.status == 6
                || coupon.status == 7 || coupon.status == 9) {
            showNotBeginState();
        }
        // The listener gets the context, coupon and floor entity directly, as well as this view.
        setOnClickListener(new CouponClickListener(this,getContext(), coupon, floorEntity));
    }

    /**
     * Badge sizes for each state, scaled once when the view is constructed.
     */
    private int completedWidth = DimenUtils.getScaledSize(100);
    private int completedHeight = DimenUtils.getScaledSize(62);
    private int receivedWidth = DimenUtils.getScaledSize(100);
    private int receivedHeight = DimenUtils.getScaledSize(78);
    private int todayCompletedWidth = DimenUtils.getScaledSize(140);
    private int todayCompletedHeight = DimenUtils.getScaledSize(72);
    private int todayReceivedWidth = DimenUtils.getScaledSize(100);
    private int todayReceivedHeight = DimenUtils.getScaledSize(78);
    private int notBeginWidth = DimenUtils.getScaledSize(98);
    private int notBeginHeight = DimenUtils.getScaledSize(97);

    /**
     * Hides any not-begin badge first, so moving from not-begun to received leaves only one badge.
     * A jump description produces a guide button and a new click listener; otherwise a received
     * stamp is added and clicks are turned off.
     */
    public final void showReceivedState() {
        if (findViewById(R.id.coupon_nobugin_id) != null) {
            findViewById(R.id.coupon_nobugin_id).setVisibility(View.GONE);
        }
        if (hasJumpDescription()) {
            addBottomButton();
            bindClickListener();
        } else {
            SimpleDraweeView completedView = new SimpleDraweeView(getContext());
            LayoutParams lp = new LayoutParams(receivedWidth, receivedHeight);
            // Styles 3, 25 and any other value pin the stamp to the top-right corner. Styles 1 and
            // 2 pin it bottom-right, with an 11 margin below and a right margin of 85 or 14.
            if (styleType == 3) {
                lp.addRule(ALIGN_PARENT_TOP);
                lp.addRule(ALIGN_PARENT_RIGHT);
            } else if (styleType == 1) {
                lp.addRule(ALIGN_PARENT_BOTTOM);
                lp.bottomMargin = DimenUtils.getScaledMargin(11);
                lp.addRule(ALIGN_PARENT_RIGHT);
                lp.rightMargin = DimenUtils.getScaledMargin(85);
            } else if (styleType == 2) {
                lp.addRule(ALIGN_PARENT_BOTTOM);
                lp.bottomMargin = DimenUtils.getScaledMargin(11);
                lp.addRule(ALIGN_PARENT_RIGHT);
                lp.rightMargin = DimenUtils.getScaledMargin(14);
            } else if (styleType == 25) {
                lp.addRule(ALIGN_PARENT_TOP);
                lp.addRule(ALIGN_PARENT_RIGHT);
            } else {
                lp.addRule(ALIGN_PARENT_TOP);
                lp.addRule(ALIGN_PARENT_RIGHT);
            }
            completedView.setLayoutParams(lp);
            completedView.setImageDrawable(getResources().getDrawable(R.drawable.babel_coupon_recieved));
            addView(completedView);
            // Without a jump description the coupon has no further action, so the whole view stops
            // taking clicks.
            setClickable(false);
        }
        // SKU coupons then restyle the state button for the new status. bindTemplateClick may
        // install a listener again, even after setClickable(false) above.
        if (isSkuStyle()) {
            updateStateButton();
            bindTemplateClick();
        }
    }


    /**
     * A completed coupon always gets a stamp and becomes unclickable; there is no jump-description
     * branch and no SKU button refresh.
     */
    public final void showCompletedState() {
        SimpleDraweeView completedView = new SimpleDraweeView(getContext());
        LayoutParams lp = new LayoutParams(completedWidth, completedHeight);
        if (styleType == 3) {
            lp.addRule(ALIGN_PARENT_TOP);
            lp.addRule(ALIGN_PARENT_RIGHT);
        } else if (styleType == 1) {
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.bottomMargin = DimenUtils.getScaledMargin(11);
            lp.addRule(ALIGN_PARENT_RIGHT);
            lp.rightMargin = DimenUtils.getScaledMargin(85);
        } else if (styleType == 2) {
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.bottomMargin = DimenUtils.getScaledMargin(11);
            lp.addRule(ALIGN_PARENT_RIGHT);
            lp.rightMargin = DimenUtils.getScaledMargin(14);
        } else if (styleType == 25) {
            lp.addRule(ALIGN_PARENT_TOP);
            lp.addRule(ALIGN_PARENT_RIGHT);
        } else {
            lp.addRule(ALIGN_PARENT_TOP);
            lp.addRule(ALIGN_PARENT_RIGHT);
        }
        completedView.setLayoutParams(lp);
        completedView.setImageDrawable(getResources().getDrawable(R.drawable.babel_coupon_completed));

        addView(completedView);
        setClickable(false);
        // The not-begin badge is hidden after the stamp is added; the order makes no visual
        // difference because the badge is only made GONE.
        if (findViewById(R.id.coupon_nobugin_id) != null) {
            findViewById(R.id.coupon_nobugin_id).setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same flow as showReceivedState but uses the today-received size and drawable.
     */
    public final void showTodayReceivedState() {
        if (findViewById(R.id.coupon_nobugin_id) != null) {
            findViewById(R.id.coupon_nobugin_id).setVisibility(View.GONE);
        }
        if (hasJumpDescription()) {
            addBottomButton();
            bindClickListener();
        } else {
            SimpleDraweeView completedView = new SimpleDraweeView(getContext());
            LayoutParams lp = new LayoutParams(todayReceivedWidth, todayReceivedHeight);
            if (styleType == 3) {
                lp.addRule(ALIGN_PARENT_TOP);
                lp.addRule(ALIGN_PARENT_RIGHT);
            } else if (styleType == 1) {
                lp.addRule(ALIGN_PARENT_BOTTOM);
                lp.bottomMargin = DimenUtils.getScaledMargin(11);
                lp.addRule(ALIGN_PARENT_RIGHT);
                lp.rightMargin = DimenUtils.getScaledMargin(85);
            } else if (styleType == 2) {
                lp.addRule(ALIGN_PARENT_BOTTOM);
                lp.bottomMargin = DimenUtils.getScaledMargin(11);
                lp.addRule(ALIGN_PARENT_RIGHT);
                lp.rightMargin = DimenUtils.getScaledMargin(14);
            } else if (styleType == 25) {
                lp.addRule(ALIGN_PARENT_TOP);
                lp.addRule(ALIGN_PARENT_RIGHT);
            } else {
                lp.addRule(ALIGN_PARENT_TOP);
                lp.addRule(ALIGN_PARENT_RIGHT);
            }
            completedView.setLayoutParams(lp);
            completedView.setImageDrawable(getResources().getDrawable(R.drawable.babel_coupon_today_recieved));
            addView(completedView);
            setClickable(false);
        }
        if (isSkuStyle()) {
            updateStateButton();
            bindTemplateClick();
        }
    }


    /**
     * Follows the same flow as showCompletedState but uses the today-completed size and drawable.
     */
    public final void showTodayCompletedState() {
        SimpleDraweeView completedView = new SimpleDraweeView(getContext());
        LayoutParams lp = new LayoutParams(todayCompletedWidth, todayCompletedHeight);
        if (styleType == 3) {
            lp.addRule(ALIGN_PARENT_TOP);
            lp.addRule(ALIGN_PARENT_RIGHT);
        } else if (styleType == 1) {
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.bottomMargin = DimenUtils.getScaledMargin(11);
            lp.addRule(ALIGN_PARENT_RIGHT);
            lp.rightMargin = DimenUtils.getScaledMargin(85);
        } else if (styleType == 2) {
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.bottomMargin = DimenUtils.getScaledMargin(11);
            lp.addRule(ALIGN_PARENT_RIGHT);
            lp.rightMargin = DimenUtils.getScaledMargin(14);
        } else if (styleType == 25) {
            lp.addRule(ALIGN_PARENT_TOP);
            lp.addRule(ALIGN_PARENT_RIGHT);
        } else {
            lp.addRule(ALIGN_PARENT_TOP);
            lp.addRule(ALIGN_PARENT_RIGHT);
        }
        completedView.setLayoutParams(lp);
        completedView.setImageDrawable(getResources().getDrawable(R.drawable.babel_coupon_today_completed));

        addView(completedView);
        setClickable(false);
        if (findViewById(R.id.coupon_nobugin_id) != null) {
            findViewById(R.id.coupon_nobugin_id).setVisibility(View.GONE);
        }
    }


    /**
     * The badge gets no RelativeLayout rules, so it sits at the top-left corner. Its id lets the
     * other state methods find and hide it, and the view stays clickable.
     */
    public final void showNotBeginState() {
        SimpleDraweeView nostartView = new SimpleDraweeView(getContext());
        LayoutParams lp = new LayoutParams(notBeginWidth, notBeginHeight);
        nostartView.setLayoutParams(lp);
        nostartView.setImageDrawable(getResources().getDrawable(R.drawable.babel_coupon_nobegin));
        nostartView.setId(R.id.coupon_nobugin_id);
        addView(nostartView);
        setClickable(true);
    }

    /**
     * All three conditions are needed: the floor must enable jump guides with "1", and the coupon
     * must carry a jumpGd whose des text is non-empty.
     */
    final boolean hasJumpDescription() {
        //有无图优惠券的跳转描述
        return "1".equals(floorEntity.p_couponGuideEntity.jumpGuide) && coupon.jumpGd != null && !TextUtils.isEmpty(coupon.jumpGd.des);
    }

    private TextView useText;
    private boolean hasSpecialBg;
    FlexibleCouponView flexibleView;
    boolean isFlexibleReady = false;

    /**
     * SKU coupons get an overlay instead of a button. A flexible layout that reported ready gets
     * nothing added here. Otherwise a full-size CouponGuideButton is placed using buildMarginInfo.
     */
    private void addBottomButton() {
        if (isSkuStyle()) {
            showUsingOverlay();
            return;
        }
        if (isFlexibleReady) {
            return;
        }
        LayoutParams textLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        CouponGuideButton guideButton = new CouponGuideButton(getContext());
        guideButton.setMarginInfo(buildMarginInfo(styleType));
        addView(guideButton, textLp);
        // The configured button colour applies only when picBgColor is "2".
        if (hasSpecialBg) {
            guideButton.setButtonColor(floorEntity.p_couponGuideEntity.buttonColor);
        }
    }

    /**
     * With a special background, styles 3 and 25 centre the button at the bottom with a 10 dp
     * margin, and other styles place it right and vertically centred with a 20 dp right margin.
     * Without one, every style centres it at the bottom with a 6 dp margin.
     */
    private MarginInfo buildMarginInfo(int styleType) {
        MarginInfo info = new MarginInfo();
        if (hasSpecialBg) {//有运营配置的底图，按钮显示在卷面右侧，否则显示在“可用范围”下面
            if (styleType == 3 || styleType == 25) {
                info.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                info.bottomMargin = DimenUtils.dip2px(10);
            } else {
                info.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                info.rightMargin = DimenUtils.dip2px(20);
            }
        } else {
            info.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            info.bottomMargin = DimenUtils.dip2px(6);
        }

        return info;
    }

    /**
     * Replaces any listener set earlier, including the CouponClickListener from bindCoupon.
     */
    private void bindClickListener() {
        setOnClickListener(new CouponViewClickListener(this));
    }

    /**
     * Builds a two-button dialog with the floor's plus-renew text. Both listeners hold this view
     * and the dialog so they can dismiss it and act on the coupon. The dialog is returned without
     * being shown.
     */
    protected final Dialog createPlusDialog() {
        JDDialog couponDialog = JDDialogFactory.getInstance()
                .createJdDialogWithStyle2(getContext(), floorEntity.p_couponGuideEntity.plusRenewCopywrite,
                        getResources().getString(R.string.babel_coupon_plus_dialog_left),
                        getResources().getString(R.string.babel_coupon_plus_dialog_right_renew));
        couponDialog.setOnLeftButtonClickListener(new PlusRenewLeftListener(this, couponDialog));
        couponDialog.setOnRightButtonClickListener(new PlusRenewRightListener(this, couponDialog));
        return couponDialog;
    }

    /**
     * Pushes the current coupon and jump-description flag into the flexible layout; it does
     * nothing when the SKU layout is in use.
     */
    void refreshFlexibleView() {
        if (flexibleView != null) {
            flexibleView.refreshCoupon(coupon, hasJumpDescription());
        }
    }

    /**
     * Same pattern as createPlusDialog, using the login copy and the identification button labels.
     */
    Dialog createLoginDialog() {
        JDDialog loginDialog = JDDialogFactory.getInstance()
                .createJdDialogWithStyle2(getContext(), floorEntity.p_couponGuideEntity.loginCopywrite,
                        getResources().getString(R.string.babel_coupon_idengtification_dialog_left),
                        getResources().getString(R.string.babel_coupon_idengtification_dialog_right));
        loginDialog.setOnLeftButtonClickListener(new LoginLeftListener(this, loginDialog));
        loginDialog.setOnRightButtonClickListener(new LoginRightListener(this, loginDialog));
        return loginDialog;
    }

    /**
     * Same pattern, using the plus-open copy with the shared left label and a different right
     * label.
     */
    Dialog createOpenPlusDialog() {
        JDDialog plusDialog = JDDialogFactory.getInstance()
                .createJdDialogWithStyle2(getContext(), floorEntity.p_couponGuideEntity.plusCopywrite,
                        getResources().getString(R.string.babel_coupon_plus_dialog_left),
                        getResources().getString(R.string.babel_coupon_plus_dialog_right));
        plusDialog.setOnLeftButtonClickListener(new PlusOpenLeftListener(this, plusDialog));
        plusDialog.setOnRightButtonClickListener(new PlusOpenRightListener(this, plusDialog));
        return plusDialog;
    }

    /**
     * Static helper so listener classes can jump without holding a reference to this view.
     */
    static void jump(Context context) {
        JumpUtils.jump(context);
    }

    CouponFreeFloorEntity floorEntity;
    CouponEntity coupon;
    private TextView limitText;
    private SimpleDraweeView labelImage;

    /**
     * SKU style needs floor styleId "0" and guide showSku "1". Any exception, such as a null floor
     * entity or guide entity, is treated as not SKU style.
     */
    private boolean isSkuStyle() {
        try {
            if (!"0".equals(this.floorEntity.styleId)) {
                return false;
            }
            if (!"1".equals(floorEntity.p_couponGuideEntity.showSku)) {
                return false;
            }
        } catch (Exception ignored) {
            return false;
        }
        return true;
    }

    /**
     * Reapplies the state-button colours and text from bindCoupon using the current coupon.status,
     * so a status change after a claim updates the button. It does nothing when coupon or
     * stateButtonText is null.
     */
    private void updateStateButton() {
        if (coupon != null && stateButtonText != null) {
            try {
                if (isDefaultBg()) {
                    GradientDrawable drawable;
                    if ("1".equals(floorEntity.p_couponGuideEntity.jumpGuide) && (1 == coupon.status || 3 == coupon.status)) {
                        drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xB2FFFFFF, 0xB2FFC3BE});
                        stateButtonText.setTextColor(0xB2F74949);
                        stateButtonText.setTextColor(0xB2F74949);
                    } else {
                        drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, 0xFFFFC3BE});
                        stateButtonText.setTextColor(0xFFF74949);
                    }
                    setPillRadius(drawable);
                    stateButtonText.setBackgroundDrawable(drawable);
                } else {
                    GradientDrawable drawable;
                    if ("1".equals(floorEntity.p_couponGuideEntity.jumpGuide) && (1 == coupon.status || 3 == coupon.status)) {
                        drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xB2FFFFFF, 0xB2BEC2FF});
                        stateButtonText.setTextColor(0xB27E64EC);
                    } else {
                        drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, 0xFFBEC2FF});
                        stateButtonText.setTextColor(0xFF7E64EC);
                    }
                    setPillRadius(drawable);
                    stateButtonText.setBackgroundDrawable(drawable);
                }
            } catch (Exception ignored) {

            }
            // Text rules match bindCoupon: a "use" string only with a jump description and status
            // 1 or 3; otherwise a "get" string, sized to style 1 or 2.
            try {
                if (hasJumpDescription()) {
                    if (1 == coupon.status || 3 == coupon.status) {
                        if (styleType == 1) {
                            stateButtonText.setText(R.string.babel_coupon_use_right_away);
                        } else if (styleType == 2) {
                            stateButtonText.setText(R.string.babel_coupon_use);
                        }
                    } else {
                        if (styleType == 1) {
                            stateButtonText.setText(R.string.babel_coupon_get_right_away);
                        } else if (styleType == 2) {
                            stateButtonText.setText(R.string.babel_coupon_get);
                        }
                    }
                } else {
                    if (styleType == 1) {
                        stateButtonText.setText(R.string.babel_coupon_get_right_away);
                    } else if (styleType == 2) {
                        stateButtonText.setText(R.string.babel_coupon_get);
                    }
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Only the two template ids listed get TemplateClickListener, which replaces any earlier
     * listener and re-enables clicks. Other templates keep whatever listener and clickability the
     * state method left.
     */
    private void bindTemplateClick() {
        if ("free_coupon_0_0".equals(floorEntity.p_templateAndStyleId) || "free_coupon_0_1".equals(floorEntity.p_templateAndStyleId)) {
            setClickable(true);
            setOnClickListener(new TemplateClickListener(this));
        }
    }

    /**
     * Switches the use text to the "to use" string. Only for style 3, it also covers the coupon
     * with a white translucent layer holding a pill-shaped "use right away" label.
     */
    private void showUsingOverlay() {
        try {
            if (useText != null) {
                useText.setText(getContext().getString(R.string.babel_coupon_to_use));
            }
            if (styleType == 3) {
                FrameLayout overlayLayer = new FrameLayout(getContext());
                overlayLayer.setBackgroundColor(0xCCFFFFFF);
                // Multiplying MATCH_PARENT by 1.0F and casting back gives MATCH_PARENT again, so
                // the layer fills the whole view.
                addView(overlayLayer, new LayoutParams((int) (1.0F * LayoutParams.MATCH_PARENT), (int) (1.0F * LayoutParams.MATCH_PARENT)));
                TextView overlayText = new TextView(getContext());
                overlayText.setText(R.string.babel_coupon_use_right_away);
                overlayText.setTextColor(Color.WHITE);
                GradientDrawable drawable;
                if (isDefaultBg()) {
                    drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFFF7F0C, 0xFFF74949});
                } else {
                    drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFF41ADF1, 0xFF865BEC});
                }
                setPillRadius(drawable);
                overlayText.setBackgroundDrawable(drawable);
                int vPadding = DimenUtils.dip2px(3);
                overlayText.setPadding(DimenUtils.dip2px(10), vPadding, DimenUtils.dip2px(10), vPadding);
                // Text size is set in dp, unlike the pixel sizes used for the discount spans.
                overlayText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                lp.bottomMargin = DimenUtils.dip2px(20);
                overlayLayer.addView(overlayText, lp);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Created with the view itself, so callbacks from the presenter can reach this instance.
     */
    CouponCallback presenterListener = new CouponPresenterListener(this);

    /**
     * A 100 dp radius exceeds half the height of these small buttons, and GradientDrawable limits
     * the radius to half the shorter side, which rounds both ends fully.
     */
    private static void setPillRadius(GradientDrawable drawable) {
        drawable.setCornerRadius(DimenUtils.dip2px(100));
    }

    /**
     * Only picBgColor "0" counts as the default orange scheme; null or any other value selects the
     * blue-purple colours.
     */
    private boolean isDefaultBg() {
        if ("0".equals(floorEntity.p_couponGuideEntity.picBgColor)) {
            return true;
        }
        return false;
    }

    // scales a size given on the 1125 px wide design
    private static int scaleWidth(int width) {
        return DimenUtils.getSizeByDesignWidth(width, 1125);
    }

}
