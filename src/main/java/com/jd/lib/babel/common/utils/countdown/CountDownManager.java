/*
 * Runs every countdown from one loop on the main thread. addTask starts the loop when the first
 * task arrives, each tick reports the remaining time to listeners and drops tasks that have
 * finished, and the loop stops once the list is empty. The list has no locking, and ticks run on
 * the main thread where it is also read.
 */
package com.jd.lib.babel.common.utils.countdown;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有倒计时共用一个主线程计时器，每秒回调一次；到点回调 onFinish 并移除
 */
public final class CountDownManager {

    private static final long INTERVAL = 1000;
    private static final List<CountDownTask> TASKS = new ArrayList<>();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Runnable TICK = new TickRunnable();

    private CountDownManager() {
    }

    public static void addTask(CountDownTask task) {
        // A null task or one that is already listed is ignored, so a task is never ticked twice
        // per second.
        if (task == null || TASKS.contains(task)) {
            return;
        }
        TASKS.add(task);
        // Only the first task starts the loop. Tasks added later join the loop that is already
        // running.
        if (TASKS.size() == 1) {
            HANDLER.post(TICK);
        }
    }

    public static void removeTask(CountDownTask task) {
        TASKS.remove(task);
        if (TASKS.isEmpty()) {
            // Removing the last task cancels the pending tick, so an idle manager posts nothing.
            HANDLER.removeCallbacks(TICK);
        }
    }

    static void tick() {
        // The loop walks a copy of the list, so listeners can add or remove tasks during their
        // callbacks without a ConcurrentModificationException.
        for (CountDownTask task : new ArrayList<>(TASKS)) {
            long left = task.getMillisUntilFinished();
            if (left <= 0) {
                // The task is removed before onFinish runs, so a listener that re-adds the same
                // task in onFinish gets it listed again.
                TASKS.remove(task);
                task.listener.onFinish();
            } else {
                task.listener.onTick(left);
            }
        }
        if (!TASKS.isEmpty()) {
            // The next tick is posted 1s after this one's work, so ticks drift slightly. The
            // remaining time is read from the clock each tick, so reported values stay accurate.
            HANDLER.postDelayed(TICK, INTERVAL);
        }
    }
}
