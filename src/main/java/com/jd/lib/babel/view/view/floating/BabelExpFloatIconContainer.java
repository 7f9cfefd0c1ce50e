/*
 * Vertical stack of floating icons: bindData rebuilds the stack from the list, one BabelFloatIcon
 * per entity in list order, all sharing the given click listener.
 */
package com.jd.lib.babel.view.view.floating;

import android.content.Context;
import android.widget.LinearLayout;

import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.BabelFloatEntity;
import com.jd.lib.babel.view.view.BabelFloatIcon;

import java.util.List;

/**
 * 多个浮层图标竖排的容器
 */
public class BabelExpFloatIconContainer extends LinearLayout {

    public BabelExpFloatIconContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public final void bindData(List<BabelFloatEntity> entities, BabelFloatIcon.OnFloatClickListener listener) {
        removeAllViews();
        // A null list leaves the container empty after clearing.
        if (entities == null) {
            return;
        }
        // Each icon is a square whose side is DimenUtils.scaleSize(120).
        int size = DimenUtils.scaleSize(120);
        for (BabelFloatEntity entity : entities) {
            BabelFloatIcon icon = new BabelFloatIcon(getContext());
            icon.setOnFloatClickListener(listener);
            icon.bindData(entity);
            addView(icon, new LayoutParams(size, size));
        }
    }
}
