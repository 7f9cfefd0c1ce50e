/*
 * Shows a bottom-aligned horizontal row of two texts: a price caption and a price with a currency
 * prefix, both read from a JSON string in the product's flexibleData. initView creates and styles
 * both child views, so it must run before updateBelt, which throws without a style. updateBelt
 * parses the entry with JDJSON and fills the two texts. Only constructors that take attributes are
 * declared, so the view is built from a layout.
 */
package com.jd.lib.babel.view.view.flexible;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FlexibleStyleEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.presenter.flexible.FlexibleView;
import com.jingdong.common.R;
import com.jingdong.jdsdk.utils.FontsUtil;

public class FlexiblePriceView3 extends LinearLayout implements FlexibleView {

    /**
     * 价格文案
     */
    private TextView priceView;
    /**
     * 价格
     */
    private TextView labelView;
    /**
     * 样式实体
     */
    private FlexibleStyleEntity styleEntity;

    public FlexiblePriceView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexiblePriceView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // The default is bottom gravity; initView replaces it according to textAlign.
        setGravity(Gravity.BOTTOM);
    }

    @Override
    public final void initView(FlexibleStyleEntity flexibleStyleEntity) {
        // Both child views exist only after this method runs, and updateBelt writes to them.
        styleEntity = flexibleStyleEntity;

        priceView = new TextView(getContext());
        // A null or unparsable priceTextColor falls back to 0xFFF02B2B, and the size comes from
        // the style's price text size in pixels.
        priceView.setTextColor(ColorUtils.parseColor(styleEntity.priceTextColor, 0xFFF02B2B));
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, styleEntity.getPriceTextSize());
        priceView.setIncludeFontPadding(false);

        // An isBold value of 1 passes the 4097 font option; any other value uses the default font
        // call.
        if (flexibleStyleEntity.isBold == 1) {
            FontsUtil.changeTextFont(priceView, 4097);
        } else {
            FontsUtil.changeTextFont(priceView);
        }

        LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(priceView, rparams);

        labelView = new TextView(getContext());
        // The label uses the general textColor and text size, not the price ones, with the same
        // red fallback.
        labelView.setTextColor(ColorUtils.parseColor(flexibleStyleEntity.textColor, 0xFFF02B2B));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, flexibleStyleEntity.getTextSize());
        labelView.setIncludeFontPadding(false);
        if (flexibleStyleEntity.isBold == 1) {
            FontsUtil.changeTextFont(labelView, 4097);
        } else {
            FontsUtil.changeTextFont(labelView);
        }

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Puts a 5dp gap between the caption and the price.
        params2.leftMargin = DimenUtils.dip2px(5f);

        addView(labelView, params2);

        // textAlign "1" centers the row on both axes; any other value aligns it left, which also
        // drops the bottom gravity set in the constructor.
        if ("1".equals(styleEntity.textAlign)) {
            setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else {
            setGravity(Gravity.LEFT);
        }
    }


    @Override
    public final void setData(String str) {
        // no op
    }

    @Override
    public final void updateBelt(@NonNull BabelExtendEntity babelExtendEntity) {
        ProductEntity product = (ProductEntity) babelExtendEntity;
        if (styleEntity == null) {
            throw new IllegalStateException("Can't call updateBelt before initView");
        }
        if (product.flexibleData != null) {

            final JDJSONObject json = JDJSON.parseObject(product.flexibleData.get(styleEntity.key));
            // A missing entry or one that does not parse gives null here, and the method returns
            // with the previous texts still shown.
            if (json == null) {
                return;
            }

            priceView.setText(json.getString("priceText"));

            String jdPrice = json.getString("price");
            // An empty price blanks the label instead of showing a lone currency sign; "99"
            // becomes the yangjiao string followed by "99".
            labelView.setText(TextUtils.isEmpty(jdPrice) ? "" : getContext().getString(R.string.yangjiao) + jdPrice);

        }
    }
}
