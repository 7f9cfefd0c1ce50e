/*
 * Records, for each list adapter position, the first time its item is at least half visible, and
 * at that moment resumes any video players in its view tree. Checks run when scrolling stops, on
 * resume and after reset. They are skipped while this tracker is paused or the page is hidden.
 * Constructing a tracker attaches it to the list and to ExposureManager; stop detaches it from the
 * list.
 */
package com.jd.lib.babel.common.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.view.view.BabelVideoPlayerView;

import java.util.HashSet;
import java.util.Set;

/**
 * 跟踪列表中哪些楼层已被看到（露出一半以上）。楼层第一次被看到时，其中的视频开始播放。
 */
public final class ExposureTracker extends RecyclerView.OnScrollListener {

    private final RecyclerView recyclerView;
    /**
     * Adapter positions already handled; each is handled once until reset, even if its view is
     * rebound.
     */
    private final Set<Integer> seen = new HashSet<>();
    /**
     * Reused across checks, so no Rect is allocated per child.
     */
    private final Rect rect = new Rect();
    private boolean paused;

    public ExposureTracker(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(this);
        ExposureManager.register(this);
    }

    /**
     * 新的一页：清空已看到的楼层并重新检查
     */
    public void reset() {
        seen.clear();
        // Posted rather than run directly, so the check runs on a later main-thread turn.
        recyclerView.post(new CheckRunnable(this));
    }

    public void resume() {
        paused = false;
        check();
    }

    /**
     * Pauses every registered tracker; each one stays paused until its own resume is called.
     */
    public static void pauseAll() {
        for (ExposureTracker tracker : ExposureManager.trackers()) {
            tracker.paused = true;
        }
    }

    /**
     * Called by ExposureManager.release; removing the listener ends the scroll-driven checks.
     */
    void stop() {
        paused = true;
        recyclerView.removeOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            check();
        }
    }

    void check() {
        if (paused || !ExposureManager.isPageShown()) {
            return;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            // Views without an adapter position, such as ones being removed, are skipped.
            if (position == RecyclerView.NO_POSITION || seen.contains(position)) {
                continue;
            }
            // Half-visible test: a 300 px child counts with 150 px showing (300 >= 300) but not
            // with 149. getLocalVisibleRect returns false for fully clipped children, and
            // zero-height children are skipped.
            if (child.getHeight() > 0 && child.getLocalVisibleRect(rect) && rect.height() * 2 >= child.getHeight()) {
                seen.add(position);
                onSeen(child);
            }
        }
    }

    /**
     * Depth-first walk that stops at the first video player on each branch, so views nested inside
     * a player are not visited.
     */
    private static void onSeen(View view) {
        if (view instanceof BabelVideoPlayerView) {
            ((BabelVideoPlayerView) view).resumeIfVisible();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                onSeen(group.getChildAt(i));
            }
        }
    }
}
