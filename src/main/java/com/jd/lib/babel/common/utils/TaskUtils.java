/*
 * Runs a task that changes the UI on the main thread. It goes through the Activity when it has
 * one, otherwise through a Handler on the main looper.
 */
package com.jd.lib.babel.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TaskUtils {

    private TaskUtils() {
    }

    /**
     * 在主线程执行（任务会改动界面）
     */
    public static void execute(Context context, Runnable task) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(task);
        } else {
            // post always queues the task, so it runs later even when the caller is already on the
            // main thread. runOnUiThread, by contrast, runs it at once when called on the UI
            // thread.
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
