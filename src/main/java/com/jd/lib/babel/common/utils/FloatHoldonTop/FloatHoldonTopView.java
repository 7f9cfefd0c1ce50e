/*
 * The decoration calls update on every list draw with fresh ItemInfo. update only decides and
 * posts a FloatChangeRunnable; setFloating then moves the floor view between its list parent and
 * this container. pending blocks further decisions until the posted change runs, and floating
 * holds the current state. attach must run first, since it sets floor and joins the decoration.
 * The default hooks give height 0 and never float.
 */
package com.jd.lib.babel.common.utils.FloatHoldonTop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 吸顶容器，盖在列表顶部。列表里的楼层 view（floor）滚到顶部时移入本容器固定显示，
 * 离开所属区域时放回列表原处。子类给出高度和吸顶/取消条件，可用 ItemInfo 或早期的 HoldonInfo 形式。
 */
public abstract class FloatHoldonTopView extends FrameLayout {

    protected View floor;
    /** 同 floor，供早期子类使用 */
    protected View floorView;
    /**
     * Parent, index and layout params of floor at float time, kept so it can be put back in the
     * same slot.
     */
    private ViewGroup floorParent;
    private int floorIndex;
    private ViewGroup.LayoutParams floorParams;
    private boolean floating;
    /**
     * True from posting a change until setFloating runs, so repeated draws do not queue duplicate
     * changes.
     */
    private boolean pending;
    /** 吸顶时列表顶部条目所属楼层的编号 */
    private Object floatPosition;

    public FloatHoldonTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Hidden until the first float; an INVISIBLE view still takes part in layout.
        setVisibility(INVISIBLE);
    }

    /**
     * 盖到列表上方（包着列表的最近的 FrameLayout 祖先），并交给列表的 HoldonTopDecoration 驱动
     */
    public final void attach(RecyclerView list, View floorView) {
        this.floor = floorView;
        this.floorView = floorView;
        ViewParent parent = list.getParent();
        // Walks up to the nearest FrameLayout ancestor. With none, this view is never added but
        // still registers with the decoration.
        while (parent != null && !(parent instanceof FrameLayout)) {
            parent = parent.getParent();
        }
        // The getParent check means repeated attach calls add the container only once.
        if (getParent() == null && parent != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getFloatLayoutHeight());
            // 未吸顶时停在列表上沿之外，吸顶时在顶部 0（子类据此判断是否已吸顶）
            params.topMargin = -getFloatHeight();
            ((ViewGroup) parent).addView(this, params);
        }
        // Creates the list's decoration on first use; add ignores a container that is already
        // registered.
        HoldonTopDecoration.of(list).add(this);
    }

    /**
     * 在列表绘制中调用，只做判断；挪动 view 放到绘制之后
     */
    final void update(FloatHoldonTopHelper.ItemInfo info) {
        if (isLayoutRequested()) {
            // 列表排版中加上的容器那一轮没有排版（顶部 0、0x0，子类会当作已吸顶），请下一帧排版
            requestLayout();
        }
        if (pending || floor == null) {
            return;
        }
        // 吸顶后列表顶部的条目已不属于吸顶时的楼层（列表退回到楼层之上）：放回原处
        boolean left = floating && info.position != null && !info.position.equals(floatPosition);
        // 吸顶条下沿压着的已是别的楼层时不吸顶（吸上就得取消，会来回闪）
        if (left || (floating ? shouldUnfloat(info) : shouldFloat(info) && !shouldUnfloat(info))) {
            pending = true;
            floatPosition = info.position;
            post(new FloatChangeRunnable(this, !floating));
        }
    }

    final void setFloating(boolean on) {
        // A topMargin of 0 shows the bar at the top; the negative float height puts it back above
        // the ancestor's top edge.
        pending = false;
        ((MarginLayoutParams) getLayoutParams()).topMargin = on ? 0 : -getFloatHeight();
        if (on) {
            // When floor has no parent, no slot is recorded, and unfloating only removes it from
            // this container.
            floorParent = (ViewGroup) floor.getParent();
            if (floorParent != null) {
                // 原位置保持高度，列表不跳动
                floorParent.setMinimumHeight(floorParent.getHeight());
                floorIndex = floorParent.indexOfChild(floor);
                floorParams = floor.getLayoutParams();
                floorParent.removeView(floor);
            }
            // Inside the container, floor is sized to the float height rather than its list
            // height.
            addView(floor, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getFloatHeight()));
            setVisibility(VISIBLE);
        } else {
            removeView(floor);
            if (floorParent != null) {
                // Restored at the saved index with its original params.
                floorParent.addView(floor, floorIndex, floorParams);
            }
            setVisibility(INVISIBLE);
        }
        floating = on;
    }

    final int getCurrentFloatHeight() {
        // While floating, the real height is used to find the row under the bar; before that, only
        // the declared height is known.
        return floating ? getHeight() : getFloatHeight();
    }

    protected int getFloatHeight() {
        // Subclasses override this or the older getHoldonHeight; both default to 0.
        return getHoldonHeight();
    }

    protected int getHoldonHeight() {
        return 0;
    }

    protected int getFloatLayoutHeight() {
        return getHoldonLayoutHeight();
    }

    protected int getHoldonLayoutHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected boolean shouldFloat(FloatHoldonTopHelper.ItemInfo info) {
        // By default this maps to the older hooks, which return false, so a subclass that
        // overrides neither pair never floats.
        return shouldShowHoldon(FloatHoldonTopManager.toHoldonInfo(info));
    }

    protected boolean shouldUnfloat(FloatHoldonTopHelper.ItemInfo info) {
        return shouldHideHoldon(FloatHoldonTopManager.toHoldonInfo(info));
    }

    protected boolean shouldShowHoldon(FloatHoldonTopManager.HoldonInfo info) {
        return false;
    }

    protected boolean shouldHideHoldon(FloatHoldonTopManager.HoldonInfo info) {
        return false;
    }
}
