/*
 * Draws a shop's coupon or follow button as a main text with an optional label beside it, on a
 * drawable background. setup must run first: it stores the width and colours, derives the height
 * and creates both TextViews. bindShop chooses the content from the shop's coupon style, sets the
 * widths through computeWidths, then removes any children and adds the two texts at those widths.
 * updateStatus and refreshState change only text, colours and background. They leave the
 * children's layout params from the last bindShop in place.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.ViewUtils;
import com.jd.lib.babel.model.entity.ShopEntity;
import com.jingdong.jdsdk.utils.FontsUtil;

public class BabelCouponView extends LinearLayout {

    public BabelCouponView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private Context context;

    private TextView mainText;

    private TextView subText;

    /**
     * Set by setup. mainWidth and subWidth are derived from it by computeWidths, and subWidth is
     * always totalWidth minus mainWidth.
     */
    private int totalWidth;

    private int mainWidth;

    private int subWidth;

    private int couponHeight;

    private String backgroundColor;

    private String textColor;

    public final void setup(int width, String backgroundColor, String textColor) {
        this.totalWidth = width;
        // The height is a fixed fraction of the width. A width of 220 gives (int) 80.0000014,
        // which is 80.
        this.couponHeight = (int) (totalWidth * 0.36363637F);
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;

        // A second call to setup creates fresh TextViews. The old ones stay attached until the
        // next bindShop calls removeAllViews.
        mainText = new TextView(getContext());
        mainText.setGravity(Gravity.CENTER);
        mainText.setTextColor(ColorUtils.parseColor(this.textColor, 0xffffffff));
        mainText.setTextSize(12);
        FontsUtil.changeTextFont(mainText);

        subText = new TextView(getContext());
        subText.setGravity(Gravity.CENTER);
        subText.setTextColor(ColorUtils.parseColor(this.textColor, 0xffffffff));
        subText.setTextSize(12);
        subText.getPaint().setFakeBoldText(true);
        subText.setLineSpacing(0, 1.1f);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public final void bindShop(final ShopEntity shopEntity) {

        // Only styles 1 and 2 are handled. Any other style returns before removeAllViews, so the
        // current children stay as they were.
        switch (shopEntity.p_tplConfig.couponStyle) {
            case 1:
                // With no coupon or no discount, the view shows a single full-width shop-entry
                // text.
                if (shopEntity.couponInfo == null || TextUtils.isEmpty(shopEntity.couponInfo.discount)) {
                    applyStatus(1, "");
                    break;
                }

                // 根据券状态设置文字颜色
                updateTextColors(shopEntity.couponInfo.status);
                applyStyle(shopEntity.p_tplConfig.couponStyle, shopEntity.couponInfo.status);
                // 设置主文本
                setPriceText(shopEntity.couponInfo.discount, 0);
                // 调整宽度
                computeWidths(1);
                break;
            case 2:
                if (TextUtils.isEmpty(shopEntity.giftDiscount)) {
                    // With no gift discount, applyStatus shows the follow state from hasFollowed.
                    applyStatus(shopEntity.p_tplConfig.couponStyle, shopEntity.hasFollowed);
                    break;
                }

                // 已关注
                if ("Y".equals(shopEntity.hasFollowed)) {
                    // A followed shop falls back to style 1's shop-entry text.
                    applyStatus(1, shopEntity.hasFollowed);
                    break;
                }

                // 文字颜色使用默认
                updateTextColors(-1);
                // 显示 文字
                applyStyle(shopEntity.p_tplConfig.couponStyle, -1);
                // 显示 优惠类型和 价格
                setPriceText(shopEntity.giftDiscount, Integer.parseInt(shopEntity.prizeType));
                // 调整宽度
                computeWidths(1);
                break;
            default:
                return;
        }
        // The children are rebuilt on each bind. The label is 32dp wide and centred in the space
        // left over. With totalWidth 220, mainWidth is (int) 129.0, which is 129, and subWidth is
        // 91. At density 2 the label is 64 wide with a left margin of (91 - 64) / 2 = 13. On the
        // applyStatus paths subWidth is 0 and the margin goes negative, but the label is GONE.
        removeAllViews();
        LayoutParams couponLP = new LayoutParams(mainWidth, couponHeight);
        addView(mainText, couponLP);
        LayoutParams lightLP = new LayoutParams(DimenUtils.dipToPx(getContext(), 32), couponHeight);
        lightLP.leftMargin = (subWidth - DimenUtils.dipToPx(getContext(), 32)) / 2;
        addView(subText, lightLP);
    }

    /**
     * Only style 2 and style 1 change anything. The 0.5863636 ratio passed to the background
     * matches the main/label width split in computeWidths.
     */
    private void applyStyle(int style, int state) {
        switch (style) {
            case 2:
                subText.setText("关注领取");
                ViewUtils.applyBackground(this, createBackground(backgroundColor, 0.5863636F, false));
                break;
            case 1:
                // States 0, 5 and any unknown value show the claim label. States 1 and 3 show the
                // use label and pass true for isUse. States 2 and 4 show the sold-out label over a
                // fixed drawable.
                switch (state) {
                    case 0:
                    case 5:
                        subText.setText("点击领取");
                        ViewUtils.applyBackground(this, createBackground(backgroundColor, 0.5863636F, false));
                        break;
                    case 1:
                    case 3:
                        subText.setText("立即用券");
                        ViewUtils.applyBackground(this, createBackground(backgroundColor, 0.5863636F, true));
                        break;
                    case 2:
                    case 4:
                        subText.setText("已抢光");
                        setBackgroundResource(R.drawable.babel_shop_three_coupon_completed);
                        break;
                    default:
                        subText.setText("点击领取");
                        ViewUtils.applyBackground(this, createBackground(backgroundColor, 0.5863636F, false));
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Type 1 gives the main text 58.6% of the width and shows the label. Type 0 gives it the full
     * width. Any other type keeps the previous mainWidth, but subWidth is still recomputed.
     */
    private void computeWidths(int type) {
        if (type == 1) {
            mainWidth = (int) (totalWidth * 0.5863636F);
            subText.setVisibility(VISIBLE);
        } else if (type == 0) {
            mainWidth = totalWidth;
        }
        subWidth = totalWidth - mainWidth;
    }

    /**
     * Switches to a single 14sp text across the full width with the label hidden and cleared. For
     * a style other than 1 or 2 the width and font still reset, but the main text and background
     * are left unchanged.
     */
    private void applyStatus(int style, String status) {
        computeWidths(0);
        subText.setVisibility(GONE);
        subText.setText("");
        mainText.setTextColor(ColorUtils.parseColor(textColor, 0xffffffff));
        FontsUtil.changeTextFont(mainText, 4097);
        mainText.setTextSize(14);

        switch (style) {
            case 1:
                mainText.setText("进店逛逛");
                ViewUtils.applyBackground(this, createBackground(backgroundColor, 1F, false));
                break;
            case 2:
                if ("Y".equals(status)) {
                    mainText.setText("进店逛逛");
                    ViewUtils.applyBackground(this, createBackground(backgroundColor, 1F, false));
                } else if ("LOCAL_Y".equals(status)) {
                    mainText.setTextColor(0xffffffff);
                    mainText.setText("关注成功");
                    setBackgroundResource(R.drawable.babel_shop_attention);
                } else {
                    mainText.setText("关注店铺");
                    ViewUtils.applyBackground(this, createBackground(backgroundColor, 1F, false));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Changes texts and background only. The children keep the layout params from the last
     * bindShop, so a new width takes effect only when bindShop runs again.
     */
    public final void updateStatus(int style, String status) {
        applyStatus(style, status);
    }

    private void setPriceText(String price, int prizeType) {
        // Prize types 0 and 1 show a yen-prefixed amount at 18sp, 6 shows points and 4 shows
        // beans. Any other type leaves the main text unchanged.
        switch (prizeType) {
            case 0:
            case 1:
                mainText.setTextSize(18);
                mainText.setText("\u00A5" + price);
                break;
            case 6:
                setSpanText(price + "积分", price.length());
                break;
            case 4:
                setSpanText(price + "京豆", price.length());
                break;
            default:
                break;
        }
        FontsUtil.changeTextFont(mainText);
    }

    private void setSpanText(String text, int length) {
        SpannableString spanString = new SpannableString(text);
        RelativeSizeSpan spans = new RelativeSizeSpan(1.5F);
        // Only the number is enlarged. For "200积分" the length is 3, so the first three characters
        // are drawn at 1.5 times size.
        spanString.setSpan(spans, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mainText.setText(spanString);
    }

    /**
     * 更新状态信息 -- 刷新文字颜色和样式
     */
    public final void refreshState(int style, int state) {
        // Like updateStatus, this does not touch the children's widths.
        updateTextColors(state);
        applyStyle(style, state);
    }

    private static CouponBackgroundDrawable createBackground(String color, float ratio, boolean isUse) {
        // An unparsable colour falls back to 0xffed1c24.
        return new CouponBackgroundDrawable(ColorUtils.parseColor(color, 0xffed1c24), ratio, isUse);
    }

    private void updateTextColors(int state) {
        // States 2 and 4, which show the sold-out drawable, force white text whatever textColor
        // is.
        if (state == 2 || state == 4) {
            mainText.setTextColor(0xFFFFFFFF);
            subText.setTextColor(0xFFFFFFFF);
        } else {
            mainText.setTextColor(ColorUtils.parseColor(textColor, 0xffffffff));
            subText.setTextColor(ColorUtils.parseColor(textColor, 0xffffffff));
        }
    }
}
