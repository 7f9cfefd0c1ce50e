/*
 * A draggable image icon that shows a float entity's picture and passes clicks to an optional
 * OnFloatClickListener through FloatIconViewClickListener.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;

import com.jd.lib.babel.common.utils.view.DragImageView;
import com.jd.lib.babel.model.entity.BabelFloatEntity;
import com.jingdong.common.utils.JDImageUtils;

/**
 * 页面侧边可拖动的浮层图标
 */
public class BabelFloatIcon extends DragImageView {

    /**
     * 点击图标 / 关闭图标
     */
    public interface OnFloatClickListener {
        void onFloatClick(BabelFloatEntity entity);

        void onFloatClose(BabelFloatEntity entity);
    }

    private BabelFloatEntity entity;
    private OnFloatClickListener floatClickListener;

    public BabelFloatIcon(Context context) {
        super(context);
        // The click listener is fixed at construction and reads the listener and entity from the
        // icon when it is clicked, so both can be set later.
        setOnClickListener(new FloatIconViewClickListener(this));
    }

    public final void setOnFloatClickListener(OnFloatClickListener listener) {
        floatClickListener = listener;
    }

    final OnFloatClickListener getFloatClickListener() {
        return floatClickListener;
    }

    public final BabelFloatEntity getEntity() {
        return entity;
    }

    /**
     * The entity must be non-null; its srv becomes the content description and its picture is
     * loaded into this view.
     */
    public final void bindData(BabelFloatEntity entity) {
        this.entity = entity;
        setContentDescription(entity.srv);
        JDImageUtils.displayImage(entity.pictureUrl, this);
    }
}
