/*
 * Small countdown badge that adds up time only between the host's onResume and onPause calls, and
 * marks the task finished once that total reaches the task length. Time is kept as elapsed (closed
 * intervals) plus the open interval since resumedAt, measured with elapsedRealtime so wall-clock
 * changes do not affect it. While counting, run re-posts itself every second on the main looper to
 * refresh the text. On completion it logs one Babel_TaskFinish event and stops posting. The view
 * stays hidden until a non-empty taskId is set.
 */
package com.jd.lib.babel.task.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 浏览任务挂件：页面可见时计时，累计满任务时长后提示完成
 */
public class TaskView extends FrameLayout implements Runnable {

    /** 默认任务时长 */
    private static final long DEFAULT_TASK_MILLIS = 10_000L;

    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String businessId;
    private String taskId;
    private String taskParam;
    /**
     * Task length in milliseconds; once parameters are set it is always a whole number of seconds,
     * at least 1000.
     */
    private long taskMillis = DEFAULT_TASK_MILLIS;
    private long elapsed;
    /**
     * -1 means not counting; otherwise it holds the elapsedRealtime at which counting last
     * started.
     */
    private long resumedAt = -1;
    private boolean finished;
    private boolean destroyed;

    public TaskView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.babel_task_bg);
        int padding = DimenUtils.dip2px(6);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    /**
     * @param taskParam JSON 或纯数字，数字为任务秒数
     */
    public final void setBusinessIdTaskParams(String businessId, String taskId, String taskParam) {
        this.businessId = businessId;
        this.taskId = taskId;
        this.taskParam = taskParam;
        // For example, "30" gives 30000 ms. elapsed and finished are not reset, so time already
        // counted carries over to the new length.
        taskMillis = parseSeconds(taskParam) * 1000L;
        setVisibility(TextUtils.isEmpty(taskId) ? GONE : VISIBLE);
        updateText();
    }

    private static long parseSeconds(String taskParam) {
        if (TextUtils.isEmpty(taskParam)) {
            return DEFAULT_TASK_MILLIS / 1000L;
        }
        try {
            // The JSON form reads its seconds field and falls back to 10 when it is absent. Any
            // other text must be a plain integer; unparseable text also gives 10, and zero or
            // negative values become 1.
            if (taskParam.trim().startsWith("{")) {
                return Math.max(1, new org.json.JSONObject(taskParam).optLong("seconds", DEFAULT_TASK_MILLIS / 1000L));
            }
            return Math.max(1, Long.parseLong(taskParam.trim()));
        } catch (Exception e) {
            return DEFAULT_TASK_MILLIS / 1000L;
        }
    }

    public final void onResume() {
        if (destroyed || finished || TextUtils.isEmpty(taskId)) {
            return;
        }
        // Expects onPause between calls: a second onResume overwrites resumedAt, and the time
        // since the earlier resume is not added to elapsed.
        resumedAt = SystemClock.elapsedRealtime();
        // Removing first keeps a single tick chain pending, and posting now refreshes the text at
        // once.
        handler.removeCallbacks(this);
        handler.post(this);
    }

    public final void onPause() {
        if (resumedAt >= 0) {
            // Folds the open interval into elapsed; when not counting, elapsed is left unchanged.
            elapsed += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = -1;
        }
        handler.removeCallbacks(this);
        updateText();
    }

    public final void onDestrey() {
        onPause();
        // onPause runs first so counted time is kept; afterwards onResume returns early, so
        // counting never restarts.
        destroyed = true;
    }

    public final boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        // For example, elapsed 4000 plus a resume 7000 ms ago gives 11000, which reaches a
        // taskMillis of 10000 and finishes the task.
        long total = elapsed + (resumedAt >= 0 ? SystemClock.elapsedRealtime() - resumedAt : 0);
        if (total >= taskMillis) {
            finished = true;
            // Clamping elapsed and clearing resumedAt means a later onPause adds nothing.
            elapsed = taskMillis;
            resumedAt = -1;
            JDMtaUtils.onClick(getContext(), "Babel_TaskFinish", businessId, taskId, taskParam);
            updateText();
            return;
        }
        updateText(total);
        // Ticks continue only until the task finishes; onPause removes the pending tick.
        handler.postDelayed(this, 1000L);
    }

    private void updateText() {
        updateText(elapsed);
    }

    private void updateText(long total) {
        if (finished) {
            textView.setText(R.string.babel_task_finished);
        } else {
            // Rounds remaining seconds up, so 5999 ms left gives (5999 + 999) / 1000 = 6. The max
            // stops a negative count when elapsed has passed taskMillis before run has marked the
            // task finished.
            long left = Math.max(0, (taskMillis - total + 999) / 1000);
            textView.setText(getContext().getString(R.string.babel_task_countdown, left));
        }
    }
}
