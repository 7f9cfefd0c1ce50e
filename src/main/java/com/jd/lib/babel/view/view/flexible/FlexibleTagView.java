/*
 * Single outlined tag for a product card: initView sets color, border, padding and text size from
 * the style once, and setData shows the text or hides the view when it is empty. updateBelt reads
 * the text from flexibleData under style.key.
 */
package com.jd.lib.babel.view.view.flexible;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FlexibleStyleEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.presenter.flexible.FlexibleView;
import com.jd.lib.babel.view.view.RoundBorderTextView;

/**
 * 标签元素：描边小标签，文字取自 flexibleData；没有文字时隐藏
 */
public class FlexibleTagView extends RoundBorderTextView implements FlexibleView {

    private FlexibleStyleEntity style;
    /**
     * Set through setBasement; only the value "basement_0" changes the sizing.
     */
    private String basement;

    public FlexibleTagView(Context context) {
        super(context);
    }

    @Override
    public final void setBasement(String basement) {
        // Must be called before initView, which is where basement is read; setting it later has no
        // effect on the text size.
        this.basement = basement;
    }

    @Override
    public final void initView(FlexibleStyleEntity style) {
        this.style = style;
        // Color falls back from promotionColor to textColor, and the same value draws the border.
        int color = ColorUtils.parseColor(!TextUtils.isEmpty(style.promotionColor) ? style.promotionColor : style.textColor, 0xFFF0250F);
        setTextColor(color);
        setBorderColor(color);
        setBorderWidth(DimenUtils.dip2px(0.5f));
        setIncludeFontPadding(false);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER);
        int padding = DimenUtils.dip2px(2f);
        setPadding(padding, 0, padding, 0);
        // 一列大图的标签字号不小于 10sp，多列直接用样式字号
        float size = style.getTextSize();
        // Example: with a style size of 24 px on a density-3 screen at normal font scale, 10sp is
        // 30 px, so the tag uses 30; a 36 px style size stays 36.
        if ("basement_0".equals(basement)) {
            size = Math.max(size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public final void setData(String str) {
        setText(str);
        setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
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
