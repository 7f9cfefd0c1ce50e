/*
 * Base for templates drawn by the generic PlainFloorView. Each subclass only supplies a layout, a
 * column count and a click event id, and newView passes the three together to every view it
 * creates.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;

/**
 * 没有专门楼层view的模板的holder：用该模板的布局和列数创建通用楼层view
 */
public abstract class PlainFloorHolder extends FloorHolder {
    /**
     * Final and fixed by the subclass constructor; CouponHolder reads layoutId and clickEventId
     * when it builds its own view.
     */
    protected final int layoutId;
    protected final int columns;
    protected final String clickEventId;

    protected PlainFloorHolder(String style, int layoutId, int columns, String clickEventId) {
        super(style);
        this.layoutId = layoutId;
        this.columns = columns;
        this.clickEventId = clickEventId;
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new PlainFloorView(context, layoutId, columns, clickEventId);
    }
}
