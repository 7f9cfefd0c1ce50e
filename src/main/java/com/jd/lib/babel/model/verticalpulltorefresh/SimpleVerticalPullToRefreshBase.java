/*
 * A vertical container that puts a header above a wrapped scrollable view and turns downward drags
 * into a pull. Once the finger moves past the touch slop while the content is at its top, the
 * touch methods set the header height to half the finger travel. The state moves between RESET,
 * PULL_TO_REFRESH and RELEASE_TO_REFRESH by comparing that height with the header's measured
 * height. Releasing past it calls startRefresh, which holds the header open in REFRESHING and
 * ignores touches until onRefreshComplete collapses it. setupViews and setHeaderView must run
 * before pulling works.
 */
package com.jd.lib.babel.model.verticalpulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 纵向下拉刷新容器：头部在上，可滚动的内容视图在下；内容到顶后继续下拉露出头部，超过头部高度松手即刷新
 */
public abstract class SimpleVerticalPullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only PULL_FROM_START is ever reported to listeners here.
     */
    public enum PullMode {
        PULL_FROM_START,
        DISABLED
    }

    /**
     * A pull goes RESET to PULL_TO_REFRESH to RELEASE_TO_REFRESH; release enters REFRESHING, and
     * onRefreshComplete or an early release returns to RESET.
     */
    public enum State {
        RESET,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING
    }

    public interface OnRefreshListener {
        void onRefresh(SimpleVerticalPullToRefreshBase<?> refreshView);
    }

    public interface OnPullEventListener {
        void onPullEvent(SimpleVerticalPullToRefreshBase<?> refreshView, State state, PullMode mode);
    }

    /** 下拉距离与手指移动距离之比 */
    private static final float FRICTION = 2.0f;

    private T refreshableView;
    private View headerView;
    private PullHeaderFactory headerFactory;
    private OnRefreshListener refreshListener;
    private OnPullEventListener pullEventListener;
    private boolean pullToRefreshEnabled = true;
    private State state = State.RESET;
    /**
     * Minimum downward travel from the touch-down point before a drag starts.
     */
    private final int touchSlop;
    private float initialY;
    private float lastY;
    private boolean beingDragged;
    /**
     * Current header height in pixels; never negative.
     */
    private int pullDistance;

    public SimpleVerticalPullToRefreshBase(Context context) {
        this(context, null);
    }

    public SimpleVerticalPullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 创建可滚动的内容视图
     */
    protected abstract T createRefreshableView(Context context);

    /**
     * 内容视图是否已滚动到顶部
     */
    protected boolean isReadyForPull() {
        // When canScrollVertically(-1) is false the content cannot scroll up any further, so it is
        // at its top; without content views, pulling never starts.
        return refreshableView != null && !refreshableView.canScrollVertically(-1);
    }

    /**
     * 创建内容视图，包一层 FrameLayout 加入容器（盖在内容上的浮层与内容同在这一层）
     */
    public void setupViews() {
        // The guard makes repeated calls harmless, so only one content view is ever created.
        if (refreshableView == null) {
            refreshableView = createRefreshableView(getContext());
            FrameLayout wrapper = new FrameLayout(getContext());
            wrapper.addView(refreshableView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(wrapper, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setPullToRefreshEnabled(boolean enabled) {
        pullToRefreshEnabled = enabled;
    }

    public final boolean isPullToRefreshEnabled() {
        // The flag alone is not enough: without a header view, pulling stays off.
        return pullToRefreshEnabled && headerView != null;
    }

    public final void setHeaderFactory(PullHeaderFactory factory) {
        headerFactory = factory;
    }

    public final PullHeaderFactory getHeaderFactory() {
        return headerFactory;
    }

    /**
     * 设置头部视图，放在内容视图之上，初始高度为0
     */
    public final void setHeaderView(View header) {
        // The old header is removed first, so there is never more than one header.
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header != null) {
            // Index 0 places the header above the content wrapper, and height 0 keeps it hidden
            // until a pull.
            addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public final void setOnPullEventListener(OnPullEventListener listener) {
        pullEventListener = listener;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public final State getState() {
        return state;
    }

    /**
     * 刷新结束，收起头部
     */
    public final void onRefreshComplete() {
        // This does nothing when already reset. Because the state becomes RESET first, the header
        // gets onReset and then onPull with distance 0.
        if (state != State.RESET) {
            setState(State.RESET);
            setPullDistance(0);
        }
    }

    /**
     * 触发刷新的下拉距离：头部内容的高度
     */
    private int getThreshold() {
        if (headerView == null) {
            return 0;
        }
        // The width is exact and at least 1, so this works before layout; the unspecified height
        // yields the header's natural height, not its current pulled height.
        headerView.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return headerView.getMeasuredHeight();
    }

    private void setPullDistance(int distance) {
        pullDistance = Math.max(distance, 0);
        if (headerView != null) {
            ViewGroup.LayoutParams params = headerView.getLayoutParams();
            params.height = pullDistance;
            headerView.setLayoutParams(params);
            // Pull progress is not sent while refreshing, so the header keeps its refreshing look.
            if (headerView instanceof PullHeaderFactory.Header && state != State.REFRESHING) {
                ((PullHeaderFactory.Header) headerView).onPull(pullDistance, getThreshold());
            }
        }
    }

    private void setState(State newState) {
        // Repeated states are dropped, so callbacks fire only on real changes.
        if (state == newState) {
            return;
        }
        state = newState;
        if (headerView instanceof PullHeaderFactory.Header) {
            if (newState == State.REFRESHING) {
                ((PullHeaderFactory.Header) headerView).onRefreshing();
            } else if (newState == State.RESET) {
                ((PullHeaderFactory.Header) headerView).onReset();
            }
        }
        if (pullEventListener != null) {
            pullEventListener.onPullEvent(this, newState, PullMode.PULL_FROM_START);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing or disabled, no touches are intercepted, so the content scrolls
        // normally.
        if (!isPullToRefreshEnabled() || state == State.REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Travel is measured from the down point, so only a downward move can start a
                // drag.
                float dy = event.getY() - initialY;
                if (dy > touchSlop && isReadyForPull()) {
                    lastY = event.getY();
                    beingDragged = true;
                }
                break;
            // Up, cancel and other actions end any drag that was started.
            default:
                beingDragged = false;
                break;
        }
        // Returning true takes over the rest of the gesture, which is then handled by
        // onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || state == State.REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                // The down event is consumed only when the content is at its top, so later moves
                // reach this method.
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    // The drag can also start here when interception did not catch it.
                    if (event.getY() - initialY > touchSlop && isReadyForPull()) {
                        beingDragged = true;
                        lastY = event.getY();
                    }
                    return beingDragged;
                }
                // For example, 300 px of finger travel gives 150; with a 120 px threshold that is
                // RELEASE_TO_REFRESH, 100 gives PULL_TO_REFRESH, and 0 or less gives RESET with a
                // collapsed header.
                int distance = Math.round((event.getY() - initialY) / FRICTION);
                lastY = event.getY();
                setPullDistance(distance);
                setState(distance >= getThreshold() ? State.RELEASE_TO_REFRESH : (distance > 0 ? State.PULL_TO_REFRESH : State.RESET));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // Releasing past the threshold refreshes; any shorter release collapses the
                    // header.
                    if (state == State.RELEASE_TO_REFRESH) {
                        startRefresh();
                    } else {
                        setState(State.RESET);
                        setPullDistance(0);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * 进入刷新状态：头部停在触发高度，通知刷新监听
     */
    public final void startRefresh() {
        // Can also be called directly; it is ignored when refreshing is already running or pulling
        // is off.
        if (!isPullToRefreshEnabled() || state == State.REFRESHING) {
            return;
        }
        // The height is set while the state is not yet REFRESHING, so the header gets onPull at
        // the threshold before onRefreshing.
        setPullDistance(getThreshold());
        setState(State.REFRESHING);
        // The state stays REFRESHING until onRefreshComplete is called.
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }
}
