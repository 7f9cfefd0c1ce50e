/*
 * Lays out a bold main price and a smaller assist price in one LinearLayout. The caller sets the
 * level first, through setPriceLevel or setPriceType, and then calls setPrice. The level chooses
 * the tag and the strike-through from PriceLevel, and a zero level or an empty assist price hides
 * the second view. The style given to setPrice(String, int) is kept in assistStyle and still
 * applies to later two-price calls.
 */
package com.jd.lib.babel.view.view.price;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.price.PriceUtils;
import com.jd.lib.babel.common.utils.price.style.PriceStyle;

/**
 * 主价格加副价格：副价格的种类由价格等级（PriceLevel）定，等级 1 为划线原价，其余带价签；
 * 横排或竖排由 setOrientation 定
 */
public class PriceView extends LinearLayout {

    private final TextView mainView;
    private final TextView assistView;
    private int level;
    /**
     * Stays until the next setPrice(String, int) call; setPrice(String, String) never resets it.
     */
    private int assistStyle = PriceStyle.STYLE_DEFAULT;

    public PriceView(Context context) {
        this(context, null);
    }

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.LEFT | Gravity.BOTTOM);
        mainView = new TextView(context);
        mainView.setIncludeFontPadding(false);
        mainView.setSingleLine();
        mainView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mainView.setTextColor(0xFFF0250F);
        mainView.getPaint().setFakeBoldText(true);
        addView(mainView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        assistView = new TextView(context);
        assistView.setIncludeFontPadding(false);
        assistView.setSingleLine();
        assistView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        assistView.setTextColor(0xFF999999);
        // Hidden until setPrice receives a non-empty assist price at a non-zero level.
        assistView.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = DimenUtils.dip2px(4f);
        addView(assistView, params);
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        // LinearLayout's own constructor can call setOrientation when the orientation attribute is
        // set, which happens before assistView is assigned; this check guards that case.
        if (assistView != null) {
            LayoutParams params = (LayoutParams) assistView.getLayoutParams();
            // 竖排时副价格左对齐在主价格下方
            params.leftMargin = orientation == HORIZONTAL ? DimenUtils.dip2px(4f) : 0;
            assistView.setLayoutParams(params);
        }
    }

    public final void setMainPriceColor(String color) {
        // The default color is passed to ColorUtils as the fallback when the string gives no
        // color.
        mainView.setTextColor(ColorUtils.parseColor(color, 0xFFF0250F));
    }

    public final void setAssistPriceColor(String color) {
        assistView.setTextColor(ColorUtils.parseColor(color, 0xFF999999));
    }

    /**
     * 等级 0 时只展示主价格
     */
    public final void setPriceLevel(int level) {
        this.level = level;
        // A non-zero level leaves visibility alone, and the next setPrice decides.
        if (level == 0) {
            assistView.setVisibility(GONE);
        }
    }

    /**
     * 按商品的 jdPrice 设置等级
     */
    public final void setPriceType(int jdPrice) {
        setPriceLevel(PriceLevel.getLevel(jdPrice));
    }

    /**
     * 只有主价格；style 为 PriceStyle.STYLE_QUASH 时之后的副价格画成划线价
     */
    public final void setPrice(String price, int style) {
        assistStyle = style;
        showMain(price);
        assistView.setVisibility(GONE);
    }

    /**
     * 主价格和当前等级的副价格；副价格为空或等级为 0 时不展示
     */
    public final void setPrice(String price, String assistPrice) {
        showMain(price);
        // The level is read from the field, so setPriceLevel must run before this call.
        if (level == 0 || TextUtils.isEmpty(assistPrice)) {
            assistView.setVisibility(GONE);
            return;
        }
        String label = PriceLevel.getLabel(level);
        CharSequence text = PriceUtils.formatPrice(assistPrice, 1f);
        // Example: level 2 with assist "99" shows the formatted price, a space, then "PLUS". Level
        // 1 has no tag, so only the price appears.
        assistView.setText(label == null ? text : TextUtils.concat(text, " ", label));
        // Level 1 is always struck through. Other levels are struck through only when the last
        // style was STYLE_QUASH.
        setStrike(assistView, PriceLevel.isStrike(level) || assistStyle == PriceStyle.STYLE_QUASH);
        assistView.setVisibility(View.VISIBLE);
    }

    private void showMain(String price) {
        PriceUtils.setPriceText(mainView, price, 0.625f);
    }

    static void setStrike(TextView view, boolean strike) {
        int flags = view.getPaintFlags();
        // Only the strike bit changes; other paint flags are kept.
        view.setPaintFlags(strike ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
