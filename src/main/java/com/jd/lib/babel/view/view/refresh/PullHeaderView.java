/*
 * Pull-to-refresh header with a spinner and a hint line, driven by the PullHeaderFactory.Header
 * callbacks. onPull updates the hint as the drag crosses the threshold, onRefreshing shows the
 * spinner and sets refreshing, and onReset clears both. stopRefresh wraps onReset and tells the
 * listener only when a refresh was actually running. A custom headerText replaces the default
 * hints in onPull and onReset, but not the wait text in onRefreshing.
 */
package com.jd.lib.babel.view.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.verticalpulltorefresh.PullHeaderFactory;

/**
 * 楼层页的下拉刷新头部：进度圈 + 提示文字
 */
public class PullHeaderView extends LinearLayout implements PullHeaderFactory.Header {

    /**
     * 头部停止刷新时回调
     */
    public interface HeaderListener {
        void onRefreshStopped(PullHeaderView header);
    }

    private final ProgressBar progressBar;
    private final TextView textView;
    private HeaderListener headerListener;
    private String headerText;
    /**
     * True from onRefreshing until onReset. The factory reads it to skip headers that are
     * mid-refresh.
     */
    private boolean refreshing;

    public PullHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = DimenUtils.dip2px(14);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context);
        int size = DimenUtils.dip2px(20);
        LayoutParams params = new LayoutParams(size, size);
        params.rightMargin = DimenUtils.dip2px(8);
        addView(progressBar, params);
        progressBar.setVisibility(GONE);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setTextColor(Color.parseColor("#848689"));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Sets the first hint so the header is not blank before the first pull.
        onReset();
    }

    public final void setHeaderListener(HeaderListener listener) {
        headerListener = listener;
    }

    /**
     * 自定义提示文字（为空时使用默认文案）
     */
    public final void setHeaderText(String text) {
        headerText = text;
        // An empty text leaves the current hint on screen; the default text returns only at the
        // next onReset.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    public final void setTextColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            // The current color is the fallback, so a string that gives no color leaves the text
            // as it was.
            textView.setTextColor(ColorUtils.parseColor(color, textView.getCurrentTextColor()));
        }
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * 刷新完成：复位并通知监听
     */
    public final void stopRefresh() {
        // Read before onReset clears the flag, so calling stopRefresh twice notifies only once.
        boolean wasRefreshing = refreshing;
        onReset();
        if (wasRefreshing && headerListener != null) {
            headerListener.onRefreshStopped(this);
        }
    }

    @Override
    public void onPull(int distance, int threshold) {
        progressBar.setVisibility(GONE);
        if (TextUtils.isEmpty(headerText)) {
            // Example: with threshold 100, distance 120 picks babel_pull_tip and distance 80 picks
            // the normal hint.
            textView.setText(distance >= threshold ? R.string.babel_pull_tip : R.string.babel_pull_to_refresh_header_hint_normal);
        }
    }

    @Override
    public void onRefreshing() {
        refreshing = true;
        progressBar.setVisibility(VISIBLE);
        // Always the wait text, even when headerText is set.
        textView.setText(R.string.babel_pull_wait);
    }

    @Override
    public void onReset() {
        refreshing = false;
        progressBar.setVisibility(GONE);
        textView.setText(TextUtils.isEmpty(headerText) ? getContext().getString(R.string.babel_pull_to_refresh_header_hint_normal) : headerText);
    }
}
