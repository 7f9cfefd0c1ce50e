/*
 * Stand-in for the host's flash-sale countdown. Times are milliseconds from now: before the start
 * it counts down to the start, then to the end. Every second the listener gets {hours, minutes,
 * seconds} left; at the end it is told once and the countdown stops.
 */
package com.jingdong.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class JDMiaoShaUtil {

    public interface CountdownListener {
        void changed(long[] times);

        void ends();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public boolean isStop() {
        return tick == null;
    }

    public void countdownCancel() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }

    public void setCountdown(long startMsec, long endMsec, CountdownListener listener) {
        countdownCancel();
        final long base = SystemClock.elapsedRealtime();
        tick = new Runnable() {
            @Override
            public void run() {
                long now = SystemClock.elapsedRealtime() - base;
                long left = (now < startMsec ? startMsec : endMsec) - now;
                if (left <= 0 && now >= endMsec) {
                    tick = null;
                    listener.ends();
                    return;
                }
                long s = Math.max(left, 0) / 1000;
                listener.changed(new long[]{s / 3600, s / 60 % 60, s % 60});
                handler.postDelayed(this, 1000);
            }
        };
        tick.run();
    }
}
