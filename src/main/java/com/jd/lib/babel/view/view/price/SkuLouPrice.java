/*
 * Shows a floor price row: the bold pPrice, a fixed suffix in the same color, and a struck-through
 * pcpPrice that is hidden when empty. bindData works out the colors on every call. It starts from
 * built-in defaults and overrides them with the product's wares config when one is present, so a
 * view reused for another product keeps no old colors.
 */
package com.jd.lib.babel.view.view.price;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.price.PriceUtils;
import com.jd.lib.babel.model.entity.ProductEntity;

/**
 * 多规格商品的楼层价："¥pPrice 起"，后接划线的原价 pcpPrice（没有时不展示）
 */
public class SkuLouPrice extends LinearLayout {

    private final TextView priceView;
    private final TextView suffixView;
    private final TextView pcpPriceView;

    public SkuLouPrice(Context context) {
        this(context, null);
    }

    public SkuLouPrice(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Bottom gravity aligns the smaller suffix and original price with the bottom of the
        // larger price.
        setGravity(Gravity.BOTTOM);
        priceView = new TextView(context);
        priceView.setIncludeFontPadding(false);
        priceView.setSingleLine();
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        priceView.getPaint().setFakeBoldText(true);
        addView(priceView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        suffixView = new TextView(context);
        suffixView.setIncludeFontPadding(false);
        suffixView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        suffixView.setText("起");
        addView(suffixView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        pcpPriceView = new TextView(context);
        pcpPriceView.setIncludeFontPadding(false);
        pcpPriceView.setSingleLine();
        pcpPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        // The strike-through is set once here, and bindData never clears it.
        PriceView.setStrike(pcpPriceView, true);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = DimenUtils.dip2px(4f);
        addView(pcpPriceView, params);
    }

    public final void bindData(ProductEntity product) {
        // The defaults are applied again on every bind and passed to parseColor as fallbacks when
        // a config string gives no color.
        int mainColor = 0xFFF0250F;
        int assistColor = 0xFF999999;
        if (product.p_waresConfigEntity != null) {
            mainColor = ColorUtils.parseColor(product.p_waresConfigEntity.mainPriceColor, mainColor);
            assistColor = ColorUtils.parseColor(product.p_waresConfigEntity.assistPriceColor, assistColor);
        }
        PriceUtils.setPriceText(priceView, product.getpPrice(), 0.625f);
        priceView.setTextColor(mainColor);
        // The suffix always takes the main price color.
        suffixView.setTextColor(mainColor);
        // A null or empty pcpPrice hides the view instead of showing an empty struck line.
        if (PriceLevel.hasText(product.getPcpPrice())) {
            pcpPriceView.setText(PriceUtils.formatPrice(product.getPcpPrice(), 1f));
            pcpPriceView.setTextColor(assistColor);
            pcpPriceView.setVisibility(View.VISIBLE);
        } else {
            pcpPriceView.setVisibility(View.GONE);
        }
    }
}
