/*
 * Holds one countdown's end time, measured on the elapsed-realtime clock, together with its
 * listener. CountDownManager polls it once per tick.
 */
package com.jd.lib.babel.common.utils.countdown;

import android.os.SystemClock;

/**
 * 一个倒计时：从创建起 millisInFuture 后结束
 */
public final class CountDownTask {

    public interface CountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    final int id;
    final long endTime;
    final CountDownListener listener;

    public CountDownTask(int id, long millisInFuture, CountDownListener listener) {
        this.id = id;
        // elapsedRealtime is not affected by wall-clock changes and keeps counting during sleep,
        // so the end time holds if the user changes the time.
        this.endTime = SystemClock.elapsedRealtime() + millisInFuture;
        this.listener = listener;
    }

    long getMillisUntilFinished() {
        // The result is clamped at 0. A passed end time reads 0, which the manager treats as
        // finished.
        return Math.max(0, endTime - SystemClock.elapsedRealtime());
    }
}
