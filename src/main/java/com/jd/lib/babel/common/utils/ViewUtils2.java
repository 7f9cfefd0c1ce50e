/*
 * Spacing for rows of three products. Every row gets 10dp padding on the left, top and right, and
 * only the last row gets 10dp at the bottom. Several public methods are aliases of the same two
 * styles, so a change goes into applyItemStyle or applyLastItemStyle.
 */
package com.jd.lib.babel.common.utils;

import android.content.Context;
import android.view.View;

/**
 * 三列商品行的间距：四周 10dp，列间 5dp；最后一行才留底边距
 */
public final class ViewUtils2 {

    private ViewUtils2() {
    }

    public static int getPadding(Context context) {
        return DimenUtils.dip2px(context, 10);
    }

    public static int getFloorPadding(Context context) {
        return getPadding(context);
    }

    public static int getMargin(Context context) {
        return DimenUtils.dip2px(context, 5);
    }

    public static void prepareView(View row) {
        applyItemStyle(row);
    }

    public static void applyItemStyle(View row) {
        int p = getPadding(row.getContext());
        // A bottom padding of 0 means the next row's top padding is the only gap between rows, so
        // the gap is not doubled.
        row.setPadding(p, p, p, 0);
    }

    public static void applyLastItemStyle(View row) {
        int p = getPadding(row.getContext());
        // The last row closes the block with a bottom padding equal to the other sides.
        row.setPadding(p, p, p, p);
    }

    public static void applyNormalItemStyle(View row) {
        applyItemStyle(row);
    }

    public static void applyItemSpacing(View row) {
        applyItemStyle(row);
    }

    public static void applyLastItemSpacing(View row) {
        applyLastItemStyle(row);
    }
}
