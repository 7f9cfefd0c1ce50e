/*
 * Builds the strip shown under a product image: a fixed discount label on the left and a
 * single-line, end-ellipsized points label that fills the rest. Both public bind methods end in
 * bind, which drops empty points, joins the rest with " | ", formats the discount and then shows
 * or hides the strip. paint redraws the background whenever binding or the new-item flag changes,
 * and leaves it empty until a bind has shown content.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.babel.common.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品图底部的腰带：折扣加卖点（价格、限购、电池、CPU...），flag 为真时带新品角
 */
public class BeltView extends LinearLayout {

    private final TextView discountText;
    private final TextView pointsText;
    /**
     * Kept so the stroke survives repaints, since setFlag may be called before or after bind.
     */
    private boolean newFlag;
    // 绑过折扣或卖点才有底色：只 showBelt 过的空腰带不在商品图上画一条色带
    private boolean bound;

    public BeltView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DimenUtils.dpToPx(4);
        setPadding(padding, 0, padding, 0);
        discountText = new TextView(context);
        discountText.setTextColor(Color.WHITE);
        discountText.setTextSize(12);
        discountText.setSingleLine();
        addView(discountText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        pointsText = new TextView(context);
        pointsText.setTextColor(Color.WHITE);
        pointsText.setTextSize(10);
        pointsText.setSingleLine();
        pointsText.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 lets the points label take the remaining width and ellipsize,
        // so it never pushes the discount label out.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        lp.leftMargin = padding;
        addView(pointsText, lp);
        // The strip stays hidden until bind finds something to show.
        setVisibility(GONE);
    }

    /**
     * 新品标记：左侧加一个白色描边
     */
    public final void setFlag(boolean flag) {
        newFlag = flag;
        paint();
    }

    private void paint() {
        if (!bound) {
            setBackgroundDrawable(null);
        } else if (newFlag) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0xccf02b2b);
            drawable.setStroke(DimenUtils.dpToPx(1), Color.WHITE);
            setBackgroundDrawable(drawable);
        } else {
            setBackgroundColor(0xccf02b2b);
        }
    }

    public final void bindBelt(boolean shown, int discount, String priceTop, String priceRight,
                               String restrictionTop, String restrictionRight, String battery, String cpu) {
        // Price and restriction each arrive as two pieces that join merges, so bind receives four
        // points: price, restriction, battery and cpu.
        bind(shown, discount, join(priceTop, priceRight), join(restrictionTop, restrictionRight), battery, cpu);
    }

    public final void bindCompactBelt(boolean shown, int discount, String camera, String battery,
                                      String price, String brand, String os) {
        bind(shown, discount, camera, battery, price, brand, os);
    }

    private void bind(boolean shown, int discount, String... points) {
        List<String> parts = new ArrayList<>();
        for (String point : points) {
            if (!TextUtils.isEmpty(point)) {
                parts.add(point);
            }
        }
        // 无折扣也无卖点时不展示
        if (!shown || (discount <= 0 && parts.isEmpty())) {
            setVisibility(GONE);
            return;
        }
        // discount 为折数×10，如 85 显示 8.5折
        if (discount > 0 && discount < 100) {
            // Whole tenths drop the decimal, so 80 gives "8" and 5 gives "0.5". A discount of 100
            // or more hides the label, though the points may still show.
            String text = discount % 10 == 0 ? String.valueOf(discount / 10) : (discount / 10) + "." + (discount % 10);
            discountText.setText(text + "折");
            discountText.setVisibility(VISIBLE);
        } else {
            discountText.setVisibility(GONE);
        }
        pointsText.setText(TextUtils.join(" | ", parts));
        // Once set, paint always gives the strip a background, because nothing in this class
        // resets bound.
        bound = true;
        paint();
        setVisibility(VISIBLE);
    }

    /**
     * Concatenates the pieces with no separator. When one piece is empty the other is returned, so
     * two empties give the second value (empty or null), which bind then drops.
     */
    private static String join(String top, String right) {
        if (TextUtils.isEmpty(top)) {
            return right;
        }
        return TextUtils.isEmpty(right) ? top : top + right;
    }
}
