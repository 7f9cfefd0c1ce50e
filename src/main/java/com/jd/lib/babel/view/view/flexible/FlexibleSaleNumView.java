/*
 * Shows the sold-count text from the product's flexibleData under the style's key on one line,
 * aligned bottom-left and ellipsized at the end. initView applies the style's sold color, size and
 * bold flag, and it must come first because updateBelt throws without a style.
 */
package com.jd.lib.babel.view.view.flexible;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FlexibleStyleEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.presenter.flexible.FlexibleView;

/**
 * 已售数量
 */
public class FlexibleSaleNumView extends TextView implements FlexibleView {

    private FlexibleStyleEntity styleEntity;

    public FlexibleSaleNumView(Context context) {
        this(context, null);
    }

    public FlexibleSaleNumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexibleSaleNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void updateBelt(@NonNull BabelExtendEntity babelExtendEntity) {
        ProductEntity product = (ProductEntity) babelExtendEntity;
        if (styleEntity == null) {
            throw new IllegalStateException("Can't call updateBelt before initView");
        }
        if (product.flexibleData != null) {
            // A missing key passes null, which TextView shows as empty text; a null map leaves the
            // previous text in place.
            setText(product.flexibleData.get(styleEntity.key));
        }
    }


    @Override
    public final void initView(FlexibleStyleEntity flexibleStyleEntity) {
        styleEntity = flexibleStyleEntity;
        setIncludeFontPadding(false);
        setGravity(Gravity.BOTTOM | Gravity.LEFT);
        setLines(1);
        // isBold 1 turns on fake bold through the paint, and any other value turns it off.
        getPaint().setFakeBoldText(flexibleStyleEntity.isBold == 1);
        setEllipsize(TextUtils.TruncateAt.END);
        // A null or unparsable soldColor falls back to black.
        setTextColor(ColorUtils.parseColor(flexibleStyleEntity.soldColor, 0xFF000000));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, flexibleStyleEntity.getSoldTextSize());
    }

    @Override
    public final void setData(String str) {
        // no op
    }
}
