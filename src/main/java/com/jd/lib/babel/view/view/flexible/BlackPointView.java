/*
 * A tiny 1dp-by-1dp view that, when built with the one-argument constructor, pins itself to the
 * bottom-right corner of a FrameLayout parent. Its only behaviour is setting its background to
 * black or transparent from the theme string given to setBasement; the belt-data and style
 * callbacks of FlexibleView do nothing.
 */
package com.jd.lib.babel.view.view.flexible;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FlexibleStyleEntity;
import com.jd.lib.babel.presenter.flexible.FlexibleView;

/**
 * 黑点
 */
public class BlackPointView extends View implements FlexibleView {

    public BlackPointView(Context context) {
        super(context);
        // These layout params assume a FrameLayout parent; the attribute-set constructor sets
        // none, so size then comes from the inflating layout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DimenUtils.dip2px(1), DimenUtils.dip2px(1), Gravity.BOTTOM | Gravity.RIGHT);
        setLayoutParams(params);
    }

    public BlackPointView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void updateBelt(@NonNull BabelExtendEntity entity) {

    }

    @Override
    public final void initView(FlexibleStyleEntity entity) {

    }

    @Override
    public final void setBasement(String theme) {
        // Only the exact string "4" gives black; null or any other theme falls through to
        // transparent.
        if ("4".equals(theme)) {
            // 背景色为黑色
            setBackgroundColor(Color.BLACK);
        } else {
            // 背景色为透明
            setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
