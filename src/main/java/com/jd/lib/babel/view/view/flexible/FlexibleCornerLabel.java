/*
 * Corner badge for a product card: updateBelt takes the badge type from the product and the
 * content from flexibleData under style.key, and showLabel turns that pair into one setLabel call
 * in image, two-line or single-line form. setData always takes the single-line path with type 2.
 */
package com.jd.lib.babel.view.view.flexible;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.jd.lib.babel.common.utils.view.CornerLabel;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FlexibleStyleEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.presenter.flexible.FlexibleView;

/**
 * 图片角标：角标类型取商品的 subscript（0 不显示），内容取 flexibleData：
 * 图片地址时显示图片，类型 1 为 "上#下" 两段文字，其余为单段文字
 */
public class FlexibleCornerLabel extends CornerLabel implements FlexibleView {

    private FlexibleStyleEntity style;

    public FlexibleCornerLabel(Context context) {
        super(context, null);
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
        // 没有类型时按单段文字显示
        showLabel(2, str);
    }

    /**
     * initView must run first because the flexibleData key comes from style; a missing map gives a
     * null value, which hides the badge.
     */
    @Override
    public final void updateBelt(@NonNull BabelExtendEntity entity) {
        if (style == null) {
            throw new IllegalStateException("Can't call updateBelt before initView");
        }
        ProductEntity product = (ProductEntity) entity;
        showLabel(product.getSubscript(), product.flexibleData == null ? null : product.flexibleData.get(style.key));
    }

    private void showLabel(int type, String value) {
        // Type 0 or empty content clears the label before hiding it, so a reused view keeps no old
        // text or image.
        if (type == 0 || TextUtils.isEmpty(value)) {
            setLabel(0, null, null, null);
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (value.startsWith("http") || value.startsWith("file:") || value.startsWith("res:")) {
            // 图片角标不用类型 1 的两段文字
            setLabel(type == 1 ? 2 : type, null, null, value);
        } else if (type == 1) {
            // Example: "A#B" gives "A" and "B"; "AB" with no '#' gives "AB" and an empty second
            // line; only the first '#' splits.
            int split = value.indexOf('#');
            setLabel(1, split < 0 ? value : value.substring(0, split), split < 0 ? "" : value.substring(split + 1), null);
        } else {
            setLabel(type, value, null, null);
        }
    }
}
