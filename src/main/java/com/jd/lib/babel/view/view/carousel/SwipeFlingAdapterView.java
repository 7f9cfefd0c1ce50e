/*
 * Turns an Adapter into a stack of cards and moves it by touch. An adapter change reaches
 * StackDataObserver, whose requestLayout makes onLayout rebuild the whole stack from items 0 up to
 * maxVisible-1. A drag moves the top card and pulls the lower cards toward their next level
 * through applyStackProgress. Releasing past the threshold starts a fly-out whose
 * FlyOutEndListener calls onFlyOutEnd, which notifies the SwipeListener and relayouts. Because
 * item 0 is always the top card, the stack advances only when the adapter's data changes.
 */
package com.jd.lib.babel.view.view.carousel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * 叠放的卡片：适配器的前 maxVisible 项叠在一起，第 0 项在最上面，其下各层按层级错开、缩小、变淡。
 * 拖动最上面的卡片超过宽度的四分之一后飞出，并通知 SwipeListener（向右为 true）；
 * 没有拖动的轻点通知 ItemClickListener。适配器数据变化后重新叠放
 */
public class SwipeFlingAdapterView extends BaseFlingAdapterView {

    public interface ItemClickListener {
        void onItemClick(View view, Object dataObject);
    }

    public interface SwipeListener {
        void onSwipeDirection(boolean toRight);
    }

    /**
     * Duration in milliseconds of both the fly-out and the snap-back animations.
     */
    private static final int FLY_DURATION = 250;

    /** 最多叠放的层数 */
    protected int maxVisible = 4;
    /** 层级沿竖直方向错开，否则沿水平方向 */
    protected boolean isVertical = false;
    /** 下层卡片是否变淡 */
    protected boolean useAlpha = true;
    /** 每层变淡的步长 */
    protected float alphaStep = 0.1f;
    /** 最上面卡片的子 view 下标 */
    protected int lastObjectInStack = 0;
    /** 最上面卡片布局后的位置 */
    protected int initialTop;
    protected int initialLeft;

    /** 为 true 时，卡片飞出的动画进行中不接受新的拖动 */
    public boolean flyOutPause;

    /**
     * Per-level shift of 8dp in pixels. At density 3 that is 24 px, so level 2 sits 48 px off the
     * top card.
     */
    private final int offsetStep;
    /**
     * Per-level shrink. Level 2 is drawn at 1 - 0.12 = 0.88 of full size.
     */
    private final float scaleStep = 0.06f;
    private final int touchSlop;

    private Adapter adapter;
    private DataSetObserver dataSetObserver;
    private SwipeListener swipeListener;
    private ItemClickListener itemClickListener;
    /**
     * The top card. It is null when the adapter is empty or item 0's view is GONE, and then all
     * touches are ignored.
     */
    private View activeCard;
    private boolean inLayout;
    private boolean flying;
    private boolean dragging;
    private float downX;
    private float downY;

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        offsetStep = (int) (8 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public final void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is detached first, so its later changes no longer relayout this view.
        // The one observer instance is reused for each new adapter.
        if (this.adapter != null && dataSetObserver != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            if (dataSetObserver == null) {
                dataSetObserver = new StackDataObserver(this);
            }
            adapter.registerDataSetObserver(dataSetObserver);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return activeCard;
    }

    @Override
    public void requestLayout() {
        // 叠放过程中添加子 view 不再触发布局
        if (!inLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Without an adapter the stack is not rebuilt and any existing children stay as they were.
        if (adapter == null) {
            return;
        }
        inLayout = true;
        layoutStack();
        inLayout = false;
    }

    /**
     * 下层先加入，最上面的卡片最后加入，绘制时在最上面
     */
    private void layoutStack() {
        // The stack is rebuilt from scratch on every layout. Views are requested with no
        // convertView, and every card's transforms are reset before it is placed.
        removeAllViewsInLayout();
        activeCard = null;
        // With 10 items and maxVisible 4, levels 3, 2, 1, 0 are added in that order, so level 0
        // ends as the last child.
        int count = Math.min(adapter.getCount(), maxVisible);
        for (int level = count - 1; level >= 0; level--) {
            View card = adapter.getView(level, null, this);
            // A GONE card is skipped entirely. If it is level 0, activeCard stays null and
            // initialTop and initialLeft keep their old values.
            if (card.getVisibility() == GONE) {
                continue;
            }
            // Clears translation, rotation and alpha left over from a drag or fly-out, in case the
            // adapter hands back a view it used before.
            card.setTranslationX(0);
            card.setTranslationY(0);
            card.setRotation(0);
            card.setAlpha(1f);
            addAndMeasure(card);
            layoutCard(card);
            applyStackOffset(card, level);
            if (level == 0) {
                activeCard = card;
                initialTop = card.getTop();
                initialLeft = card.getLeft();
            }
        }
        // The top card is the last child added. For example, 4 added cards give index 3.
        lastObjectInStack = getChildCount() - 1;
    }

    private void addAndMeasure(View card) {
        ViewGroup.LayoutParams params = card.getLayoutParams();
        // Non-Frame params are wrapped with their width and height kept. Missing params become
        // MATCH_PARENT in both directions.
        FrameLayout.LayoutParams lp = params instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) params
                : new FrameLayout.LayoutParams(params == null ? LayoutParams.MATCH_PARENT : params.width,
                params == null ? LayoutParams.MATCH_PARENT : params.height);
        addViewInLayout(card, -1, lp, true);
        int widthSpec = getChildMeasureSpec(getLastMeasuredWidth(),
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
        int heightSpec = getChildMeasureSpec(getLastMeasuredHeight(),
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
        card.measure(widthSpec, heightSpec);
    }

    private void layoutCard(View card) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) card.getLayoutParams();
        // Every card is placed at the same padded corner. The stacking shift is applied afterwards
        // by applyStackOffset.
        int left = getPaddingLeft() + lp.leftMargin;
        int top = getPaddingTop() + lp.topMargin;
        card.layout(left, top, left + card.getMeasuredWidth(), top + card.getMeasuredHeight());
    }

    /**
     * 第 position 层（0 为最上面）的错开、缩小和变淡
     */
    protected void applyStackOffset(View view, int position) {
        if (position <= 0) {
            return;
        }
        // With offsetStep 16 and level 3, the card shifts 48 px, is scaled to 0.82 and, with the
        // default alphaStep, gets alpha 0.7.
        int offset = offsetStep * position;
        if (isVertical) {
            view.offsetTopAndBottom(offset);
        } else {
            view.offsetLeftAndRight(offset);
        }
        view.setScaleX(1 - scaleStep * position);
        view.setScaleY(1 - scaleStep * position);
        if (useAlpha) {
            // The alpha is clamped at 0 once alphaStep times the level exceeds 1.
            view.setAlpha(Math.max(0f, 1 - alphaStep * position));
        }
    }

    /**
     * 拖动最上面卡片时，下面各层按进度（0 到 1）移向上一层的位置
     */
    protected void applyStackProgress(float progress) {
        int childCount = getChildCount();
        if (childCount <= 1) {
            return;
        }
        // The drag direction is ignored, and anything past the threshold counts as fully advanced.
        progress = Math.min(1f, Math.abs(progress));
        // The loop stops before lastObjectInStack, so the dragged top card itself is never
        // repositioned here.
        for (int i = 0; i < lastObjectInStack; i++) {
            View view = getChildAt(i);
            // 子 view 下标越小层级越深
            float level = (lastObjectInStack - i) - progress;
            int offset = (int) (offsetStep * level);
            if (isVertical) {
                // The offset methods move by a delta, so the target minus the current edge is
                // passed. Repeated calls therefore land on the same spot instead of accumulating.
                view.offsetTopAndBottom(initialTop + offset - view.getTop());
            } else {
                view.offsetLeftAndRight(initialLeft + offset - view.getLeft());
            }
            view.setScaleX(1 - scaleStep * level);
            view.setScaleY(1 - scaleStep * level);
            if (useAlpha) {
                view.setAlpha(Math.max(0f, 1 - alphaStep * level));
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (activeCard == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            // The down point is recorded without intercepting, so the children still receive the
            // DOWN and later MOVEs can be measured from it.
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            // The gesture is taken only when the horizontal travel exceeds both the slop and the
            // vertical travel, so vertical scrolls stay with the children and the parent.
            case MotionEvent.ACTION_MOVE:
                // 横向移动超过 touchSlop 后由本 view 接管拖动
                return Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a fly-out runs and flyOutPause is set, touches are refused. With flyOutPause
        // false, a new drag acts on the card that is still flying.
        if (activeCard == null || (flying && flyOutPause)) {
            return false;
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                // Returning false for a DOWN outside the top card's bounds means this view
                // receives no further events of that gesture.
                return isOnCard(event);
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    // Once dragging starts, the parent is stopped from intercepting, so a
                    // scrolling container cannot take the swipe away.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    activeCard.setTranslationX(dx);
                    // The tilt is proportional to the drag. With width 1000, dx 250 gives 2.5
                    // degrees and stack progress 1.
                    activeCard.setRotation(dx / Math.max(1, getWidth()) * 10f);
                    applyStackProgress(dx / flyThreshold());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // With width 1000 the threshold is 250: a release at dx 300 flies right, and
                    // one at dx -100 snaps back.
                    if (Math.abs(dx) > flyThreshold()) {
                        flyOut(dx > 0);
                    } else {
                        resetCard();
                    }
                } else if (itemClickListener != null && adapter != null && adapter.getCount() > 0) {
                    itemClickListener.onItemClick(activeCard, adapter.getItem(0));
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    resetCard();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private boolean isOnCard(MotionEvent event) {
        return event.getX() >= activeCard.getLeft() && event.getX() <= activeCard.getRight()
                && event.getY() >= activeCard.getTop() && event.getY() <= activeCard.getBottom();
    }

    private float flyThreshold() {
        // The floor of 1 keeps the divisions in onTouchEvent finite when the width is still 0.
        return Math.max(1, getWidth() / 4f);
    }

    private void resetCard() {
        // Clearing the listener removes any FlyOutEndListener left on the card's animator, so a
        // snap-back never calls onFlyOutEnd.
        activeCard.animate().translationX(0).rotation(0).setDuration(FLY_DURATION).setListener(null).start();
        applyStackProgress(0);
    }

    /**
     * 最上面的卡片飞出屏幕，结束后通知方向并重新叠放
     */
    private void flyOut(boolean toRight) {
        if (flying && flyOutPause) {
            return;
        }
        flying = true;
        // The lower cards jump straight to their next level while the top card leaves.
        applyStackProgress(1);
        // One and a half widths moves the card fully out of view: ±1500 px for width 1000.
        float target = (toRight ? 1 : -1) * getWidth() * 1.5f;
        activeCard.animate().translationX(target).setDuration(FLY_DURATION)
                .setListener(new FlyOutEndListener(this, toRight)).start();
    }

    /**
     * 飞出动画结束：通知方向，再按适配器的新数据叠放
     */
    final void onFlyOutEnd(boolean toRight) {
        // flying is cleared before the listener runs, so touches are accepted again once the
        // listener returns.
        flying = false;
        if (swipeListener != null) {
            swipeListener.onSwipeDirection(toRight);
        }
        // The stack is rebuilt from the adapter as it now stands. If the listener did not change
        // the data, the same item 0 returns as the top card with its transforms reset.
        requestLayout();
    }
}
