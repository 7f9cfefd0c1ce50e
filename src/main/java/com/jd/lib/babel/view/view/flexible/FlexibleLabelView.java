/*
 * Row of outlined promotion labels for a product card: updateBelt reads the value under style.key,
 * FlexibleLabels.parse splits it, and showLabels rebuilds up to MAX_LABELS RoundBorderTextViews,
 * each sized to its text and stretched to the row height. initView must run before data arrives
 * because both color and text size come from the stored style.
 */
package com.jd.lib.babel.view.view.flexible;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FlexibleStyleEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.presenter.flexible.FlexibleView;
import com.jd.lib.babel.view.view.RoundBorderTextView;

import java.util.List;

/**
 * 促销标签区域：一行描边标签，宽度随内容，最多 MAX_LABELS 个；没有标签时隐藏
 */
public class FlexibleLabelView extends LinearLayout implements FlexibleView {

    static final int MAX_LABELS = 3;

    private FlexibleStyleEntity style;

    public FlexibleLabelView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public final void setBasement(String basement) {
        // 与容器无关
    }

    @Override
    public final void initView(FlexibleStyleEntity style) {
        this.style = style;
    }

    @Override
    public final void setData(String str) {
        showLabels(FlexibleLabels.parse(str));
    }

    @Override
    public final void updateBelt(@NonNull BabelExtendEntity entity) {
        if (style == null) {
            throw new IllegalStateException("Can't call updateBelt before initView");
        }
        ProductEntity product = (ProductEntity) entity;
        setData(product.flexibleData == null ? null : product.flexibleData.get(style.key));
    }

    private void showLabels(List<String> labels) {
        // Removing old labels first lets the same view be rebound; an empty list hides the row.
        removeAllViews();
        if (labels.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Text and border share one color: promotionColor when set, otherwise textColor, with
        // 0xFFF0250F passed as parseColor's fallback.
        int color = ColorUtils.parseColor(!TextUtils.isEmpty(style.promotionColor) ? style.promotionColor : style.textColor, 0xFFF0250F);
        int padding = DimenUtils.dip2px(2f);
        // Example: five parsed labels show only the first three.
        int size = Math.min(labels.size(), MAX_LABELS);
        for (int i = 0; i < size; i++) {
            RoundBorderTextView label = new RoundBorderTextView(getContext());
            label.setText(labels.get(i));
            label.setTextColor(color);
            label.setBorderColor(color);
            label.setBorderWidth(DimenUtils.dip2px(0.5f));
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
            label.setIncludeFontPadding(false);
            label.setSingleLine();
            label.setGravity(Gravity.CENTER);
            label.setPadding(padding, 0, padding, 0);
            // MATCH_PARENT height makes each label's border as tall as the row, while the width
            // follows the text plus 2dp padding on each side.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.rightMargin = DimenUtils.dip2px(4f);
            addView(label, params);
        }
    }
}
