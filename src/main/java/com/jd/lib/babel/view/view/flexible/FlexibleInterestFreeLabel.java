/*
 * Shows an interest-free label whose text comes from the product's flexibleData under the style's
 * key. initView stores the style, sets the text color from promotionColor with a red fallback, and
 * sets the size in pixels; updateBelt throws if initView has not run.
 */
package com.jd.lib.babel.view.view.flexible;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.TextColorUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FlexibleStyleEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.presenter.flexible.FlexibleView;

/**
 * 免息标签
 */
public class FlexibleInterestFreeLabel extends AppCompatTextView implements FlexibleView {

    private FlexibleStyleEntity styleEntity;

    public FlexibleInterestFreeLabel(Context context) {
        this(context, null);
    }

    public FlexibleInterestFreeLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexibleInterestFreeLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void updateBelt(@NonNull BabelExtendEntity babelExtendEntity) {
        ProductEntity product = (ProductEntity) babelExtendEntity;
        // The style supplies the lookup key, so it must be set by initView first.
        if (styleEntity == null) {
            throw new IllegalStateException("Can't call updateBelt before initView");
        }
        // Any exception is swallowed, which leaves the view in whatever state it had reached.
        try {
            if (product != null && product.flexibleData != null) {
                // A missing or empty value makes the label INVISIBLE rather than GONE, so it keeps
                // its layout space; a null product or map leaves visibility unchanged.
                if (!TextUtils.isEmpty(product.flexibleData.get(styleEntity.key))) {
                    setVisibility(View.VISIBLE);
                    setText(product.flexibleData.get(styleEntity.key));
                } else {
                    setVisibility(View.INVISIBLE);
                }

            }
        } catch (Exception e) {}
    }

    @Override
    public final void initView(FlexibleStyleEntity flexibleStyleEntity) {
        styleEntity = flexibleStyleEntity;
        setIncludeFontPadding(false);
        // A null or unparsable promotionColor falls back to 0xFFF0250F.
        TextColorUtils.applyTextColor(this, ColorUtils.parseColor(flexibleStyleEntity.promotionColor, 0xFFF0250F));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, styleEntity.getTextSize());
    }

    @Override
    public final void setData(String str) {
        // no op
    }
}
