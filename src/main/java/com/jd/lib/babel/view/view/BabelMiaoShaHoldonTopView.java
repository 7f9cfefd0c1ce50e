/*
 * A 48dp floating bar that sticks to the top. It decides when to show or hide by comparing the
 * floor index of its floorView with the Integer targets in a HoldonInfo. Showing is suppressed
 * while the view is attached and already at the top, and attachment is tracked through the window
 * callbacks. A missing info, target or floor, or a target that is not an Integer, makes both
 * checks return false.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.FloatHoldonTop.FloatHoldonTopManager;
import com.jd.lib.babel.common.utils.FloatHoldonTop.FloatHoldonTopView;
import com.jd.lib.babel.view.view.floor.IndexedFloor;

public class BabelMiaoShaHoldonTopView extends FloatHoldonTopView {
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; read only by shouldShowHoldon.
     */
    private boolean attached;

    public BabelMiaoShaHoldonTopView(Context context) {
        this(context, null);
    }

    public BabelMiaoShaHoldonTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public BabelMiaoShaHoldonTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final int getHoldonHeight() {
        return DimenUtils.dpToPx(48F);
    }

    /**
     * Show needs a non-negative floor index equal to the target. For example, floor 3 with target
     * 3 shows, unless the view is attached with getTop() equal to 0. A floorView that is not an
     * IndexedFloor never shows.
     */
    @Override
    protected final boolean shouldShowHoldon(FloatHoldonTopManager.HoldonInfo info) {
        if (info == null || info.showTarget == null) {
            return false;
        }
        if (floorView == null) {
            return false;
        }
        boolean currentPageIdSatisfied = false;
        if (info.showTarget instanceof Integer) {
            // 开启悬停条件：当前楼层序号等于目标序号
            int id = (Integer) info.showTarget;
            if (floorView instanceof IndexedFloor) {
                int floorIndex = ((IndexedFloor) floorView).getFloorIndex();
                currentPageIdSatisfied = floorIndex >= 0 && floorIndex == id;
                if (currentPageIdSatisfied && attached && getTop() == 0) {
                    currentPageIdSatisfied = false; // 已附着且位于顶部时不开启悬停
                }
            }
        }

        return currentPageIdSatisfied;
    }

    /**
     * Hide needs a non-negative floor index that differs from the target; for example, floor 3
     * with target 5 hides. A negative index never hides.
     */
    @Override
    protected final boolean shouldHideHoldon(FloatHoldonTopManager.HoldonInfo info) {
        boolean conditionSatisfied = false;
        if (info == null || info.hideTarget == null) {
            return false;
        }
        if (floorView == null) {
            return false;
        }
        if (info.hideTarget instanceof Integer) {
            // 关闭悬停条件：当前楼层序号不等于目标序号
            int id = (Integer) info.hideTarget;
            if (floorView instanceof IndexedFloor) {
                int floorIndex = ((IndexedFloor) floorView).getFloorIndex();
                conditionSatisfied = floorIndex >= 0 && floorIndex != id;
            }
        }

        return conditionSatisfied;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    /**
     * The layout height wraps content, while getHoldonHeight reports a fixed 48dp to the
     * superclass.
     */
    @Override
    protected final int getHoldonLayoutHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
