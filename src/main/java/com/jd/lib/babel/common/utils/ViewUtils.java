/*
 * View helpers: a layout-params check, spreading spare screen width over fixed-width children, and
 * hiding one view when two others overlap.
 */
package com.jd.lib.babel.common.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.jingdong.app.util.image.JDDisplayImageOptions;

public final class ViewUtils {

    /**
     * 复用时不先清空原图
     */
    public static final JDDisplayImageOptions IMAGE_OPTIONS = new JDDisplayImageOptions().resetViewBeforeLoading(false);

    private ViewUtils() {
    }

    public static boolean hasLayoutParams(View view) {
        return view != null && view.getLayoutParams() != null;
    }

    public static boolean isValid(View view) {
        // Same check as hasLayoutParams: true only for a non-null view that already has layout
        // params.
        return hasLayoutParams(view);
    }

    public static void applyBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    /**
     * 子 view 总宽不足屏宽时，把剩余宽度平均分给 count 份加到各子 view 上
     */
    public static void adjustWidth(ViewGroup container, int totalWidth, int count) {
        // The spare space is measured against the full screen width, not the container's own
        // width.
        int rest = DimenUtils.getScreenWidth() - totalWidth;
        if (rest <= 0 || count <= 0) {
            return;
        }
        // The division drops the remainder. Example: 100px spread over 3 gives 33 each and leaves
        // 1px unused. count does not have to match the child count.
        int extra = rest / count;
        for (int i = 0; i < container.getChildCount(); i++) {
            ViewGroup.LayoutParams lp = container.getChildAt(i).getLayoutParams();
            // Only children with a fixed positive width grow. MATCH_PARENT (-1), WRAP_CONTENT (-2)
            // and 0 are skipped.
            if (lp != null && lp.width > 0) {
                lp.width += extra;
            }
        }
        // The layout params were changed in place, so a new layout pass is needed before the
        // widths take effect.
        container.requestLayout();
    }

    /**
     * first 与 second 重叠时隐藏 target，不重叠时显示
     */
    public static void fitViews(View first, View second, View target) {
        if (first == null || second == null || target == null || second.getVisibility() != View.VISIBLE) {
            return;
        }
        // Overlap is judged from the views' current positions, so the result is only meaningful
        // after layout. INVISIBLE keeps target's space, so the other views do not shift.
        int visibility = first.getRight() > second.getLeft() ? View.INVISIBLE : View.VISIBLE;
        // A GONE target is left alone, so this never reveals a view that was hidden deliberately
        // elsewhere.
        if (target.getVisibility() != visibility && target.getVisibility() != View.GONE) {
            target.setVisibility(visibility);
        }
    }
}
