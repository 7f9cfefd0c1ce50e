/*
 * Row of image flags for a product card: setData parses the value with FlexibleLabels, then for up
 * to MAX_FLAGS addresses adds a SimpleDraweeView at the style's scaled height and starts its load.
 * FlagImageLoadListener resizes or hides each flag when its load ends. updateBelt supplies the
 * value from flexibleData under style.key after initView.
 */
package com.jd.lib.babel.view.view.flexible;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FlexibleStyleEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.presenter.flexible.FlexibleView;
import com.jingdong.common.utils.JDImageUtils;

import java.util.List;

/**
 * 图片标签区域：一行图片标签（值为图片地址的 JSON 数组或逗号分隔），高度为元素高度，
 * 宽度在图片加载后按比例给出；没有图片时隐藏
 */
public class FlexibleImageFlagView extends LinearLayout implements FlexibleView {

    static final int MAX_FLAGS = 3;

    private FlexibleStyleEntity style;

    public FlexibleImageFlagView(Context context) {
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
        // Every call starts from an empty row, so rebinding replaces flags rather than adding to
        // them.
        removeAllViews();
        List<String> urls = FlexibleLabels.parse(str);
        if (urls.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // style is read here, so initView must come before any non-empty setData.
        int height = style.getMultipleSize(style.h);
        int size = Math.min(urls.size(), MAX_FLAGS);
        for (int i = 0; i < size; i++) {
            SimpleDraweeView flag = new SimpleDraweeView(getContext());
            // 加载前先按正方形占位
            LayoutParams params = new LayoutParams(height, height);
            params.rightMargin = DimenUtils.dip2px(3f);
            addView(flag, params);
            JDImageUtils.displayImage(urls.get(i), flag, null, new FlagImageLoadListener(flag, height));
        }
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
