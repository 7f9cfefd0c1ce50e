/*
 * Outer floor list that works with a vertical list nested in its last child when sideslip mode is
 * on. Once this list cannot scroll further down, a drag that starts inside the inner list is not
 * intercepted if the inner list can move in that direction. In the same state, downward flings are
 * handed to the inner list. findSideslipList finds that inner list by a depth-first search of the
 * last child.
 */
package com.jd.lib.babel.view.view.nesting;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 页面的楼层列表。侧滑模式下最后一个楼层（侧滑tab、feeds）内有自己的纵向列表：
 * 列表滑到底后，余下的惯性滑动交给该楼层的列表；在该列表上的拖动，它还能朝那个方向滑时由它自己滑。
 */
public class ParentRecyclerView extends RecyclerView {

    private boolean sideslipEnabled;
    /**
     * Down position in this view's coordinates, compared against on every later move.
     */
    private int downX;
    private int downY;

    public ParentRecyclerView(Context context) {
        super(context);
    }

    public ParentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setSideslipEnabled(boolean enabled) {
        this.sideslipEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = (int) e.getX();
            downY = (int) e.getY();
        } else if (sideslipEnabled && e.getActionMasked() == MotionEvent.ACTION_MOVE && !canScrollVertically(1)) {
            RecyclerView child = findSideslipList();
            // A finger above the down point is an upward drag, which moves content toward the end,
            // so direction 1 is checked; otherwise -1 is checked.
            if (child != null && child.canScrollVertically(e.getY() < downY ? 1 : -1)) {
                Rect area = new Rect(0, 0, child.getWidth(), child.getHeight());
                // Converts the child's bounds into this view's coordinates so they can be tested
                // against the down point.
                offsetDescendantRectToMyCoords(child, area);
                if (area.contains(downX, downY)) {
                    // Not intercepting leaves the gesture to the inner list.
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // A positive velocityY is a fling toward the end of the list.
        if (sideslipEnabled && velocityY > 0 && !canScrollVertically(1)) {
            RecyclerView child = findSideslipList();
            // If the inner list refuses the fling, this list handles it as usual.
            if (child != null && child.fling(velocityX, velocityY)) {
                // 自身不滑：滚动状态回到静止，下一次触摸（点tab）才不会被列表当作拖动拦下
                stopScroll();
                return true;
            }
        }
        return super.fling(velocityX, velocityY);
    }

    /**
     * 最后一个可见楼层中可纵向滚动的列表
     */
    @Nullable
    public final RecyclerView findSideslipList() {
        int count = getChildCount();
        if (count == 0) {
            return null;
        }
        return findVerticalList(getChildAt(count - 1));
    }

    private static RecyclerView findVerticalList(View view) {
        // A visible RecyclerView whose manager scrolls vertically is returned before its children
        // are searched; other views, including horizontal lists, are searched through their
        // children.
        if (view instanceof RecyclerView && view.getVisibility() == VISIBLE) {
            RecyclerView list = (RecyclerView) view;
            if (list.getLayoutManager() != null && list.getLayoutManager().canScrollVertically()) {
                return list;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findVerticalList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
