/*
 * Single-line shop name for a product card: initView fixes font, color, size and alignment from
 * the style, and setData takes either a JSON object's shopName or the raw text, hiding the view
 * when the result is empty. updateBelt reads the value from flexibleData under style.key.
 */
package com.jd.lib.babel.view.view.flexible;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FlexibleStyleEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.presenter.flexible.FlexibleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺标签：店铺名（品牌色、品牌字号），值为 JSON {"shopName"} 或直接为店铺名；为空时隐藏
 */
public class FlexibleShopLabelView extends TextView implements FlexibleView {

    private FlexibleStyleEntity style;

    public FlexibleShopLabelView(Context context) {
        super(context);
    }

    @Override
    public final void setBasement(String basement) {
        // 与容器无关
    }

    @Override
    public final void initView(FlexibleStyleEntity style) {
        this.style = style;
        setIncludeFontPadding(false);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        getPaint().setFakeBoldText(style.isBold == 1);
        // brandColor wins over textColor, with 0xFF666666 given as parseColor's fallback;
        // likewise, brandSize is used only when it is positive.
        setTextColor(ColorUtils.parseColor(!TextUtils.isEmpty(style.brandColor) ? style.brandColor : style.textColor, 0xFF666666));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, style.brandSize > 0 ? style.getBrandSize() : style.getTextSize());
        // Only textAlign "1" centers; any other value, including null, aligns left and vertically
        // centered.
        setGravity("1".equals(style.textAlign) ? Gravity.CENTER : Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    @Override
    public final void setData(String str) {
        String name = str;
        if (str != null && str.trim().startsWith("{")) {
            try {
                // A JSON object without shopName gives an empty name, which hides the view; text
                // that starts with '{' but fails to parse is shown as is.
                name = new JSONObject(str).optString("shopName");
            } catch (JSONException e) {
                name = str;
            }
        }
        setText(name);
        setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void updateBelt(@NonNull BabelExtendEntity entity) {
        if (style == null) {
            throw new IllegalStateException("Can't call updateBelt before initView");
        }
        ProductEntity product = (ProductEntity) entity;
        setData(product.flexibleData == null ? null : product.flexibleData.get(style.key));
    }
}
