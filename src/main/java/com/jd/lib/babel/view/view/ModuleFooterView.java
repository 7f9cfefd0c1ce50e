/*
 * Footer row at the end of a floor list that shows a spinner and a status text for each state, and
 * drives paging. setState is the one place that updates visibility, text and height; texts come
 * from the optional footer config, with string resources as the fallback. The next page is
 * requested through FooterListener when the footer is attached or reported shown in the more
 * state. A tap in the error state also requests it, after first switching to loading.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.presenter.contract.ModuleFooter;

/**
 * 楼层列表底部：加载中、失败重试、暂无数据、已到底；露出时请求下一页
 */
public class ModuleFooterView extends LinearLayout implements ModuleFooter {

    /**
     * 需要加载下一页（露出或点击重试）
     */
    public interface FooterListener {
        void onLoadMore(ModuleFooterView footer);
    }

    private final ProgressBar progressBar;
    private final TextView textView;
    private FooterListener footerListener;
    private JDJSONObject footerConfig;
    private int state = STATE_HIDDEN;
    private int position = -1;
    /**
     * Used only in the no-data state; WRAP_CONTENT or any non-positive value keeps the footer one
     * row tall.
     */
    private int fullHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public ModuleFooterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        int padding = DimenUtils.dip2px(14);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context);
        int size = DimenUtils.dip2px(16);
        LayoutParams params = new LayoutParams(size, size);
        params.rightMargin = DimenUtils.dip2px(6);
        addView(progressBar, params);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setTextColor(Color.parseColor("#999999"));
        addView(textView);
        // Params are set here so applyHeight has something to change before the footer is added to
        // a parent.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(new FooterRetryClickListener(this));
        // Runs the full state update once so the views start hidden and consistent.
        setState(STATE_HIDDEN);
    }

    public final void setFooterListener(FooterListener listener) {
        footerListener = listener;
    }

    /**
     * 底部文案配置：loadingText / errorText / noDataText / endText / textColor
     */
    public final void setFooterConfig(JDJSONObject config) {
        footerConfig = config;
        // An unparseable textColor keeps the current colour, which is passed in as the fallback.
        if (config != null && !TextUtils.isEmpty(config.optString("textColor"))) {
            textView.setTextColor(ColorUtils.parseColor(config.optString("textColor"), textView.getCurrentTextColor()));
        }
        // Re-applies the current state so configured texts replace any already shown.
        setState(state);
    }

    public final void setBgColor(String color) {
        setBackgroundColor(TextUtils.isEmpty(color) ? Color.TRANSPARENT : ColorUtils.parseColor(color, Color.TRANSPARENT));
    }

    @Override
    public void setState(int state) {
        this.state = state;
        progressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        textView.setVisibility(state == STATE_HIDDEN ? GONE : VISIBLE);
        switch (state) {
            case STATE_LOADING:
            case STATE_MORE:
                // The more state shares the loading text but not the spinner, which shows only
                // while loading.
                textView.setText(text("loadingText", R.string.babel_footer_loading));
                break;
            case STATE_ERROR:
                textView.setText(text("errorText", R.string.babel_footer_err));
                break;
            case STATE_NO_DATA:
                textView.setText(text("noDataText", R.string.babel_footer_nodata));
                break;
            case STATE_END:
                textView.setText(text("endText", R.string.babel_footer_enddata));
                break;
            default:
                // The hidden state clears the text as well as hiding it.
                textView.setText("");
                break;
        }
        applyHeight();
    }

    private String text(String key, int resId) {
        String configured = footerConfig == null ? null : footerConfig.optString(key);
        // A missing config or an empty value for the key falls back to the resource; for example,
        // with no errorText the error resource string is shown.
        return TextUtils.isEmpty(configured) ? getContext().getString(resId) : configured;
    }

    @Override
    public int getState() {
        return state;
    }

    /**
     * 无数据时撑满内容区域，其余状态只占一行
     */
    @Override
    public void setHeight(int height) {
        fullHeight = height;
        applyHeight();
    }

    private void applyHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without params there is nothing to resize, so the height waits for the next state or
        // height change.
        if (params == null) {
            return;
        }
        // For example, fullHeight 600 gives 600 in the no-data state, while the end state gets
        // WRAP_CONTENT.
        int height = state == STATE_NO_DATA && fullHeight > 0 ? fullHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        // setLayoutParams is called only when the height actually changes, so unchanged updates do
        // not request a relayout.
        if (params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    /**
     * 在列表中的位置
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public final int getPosition() {
        return position;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attachment counts as exposure, so a footer scrolled into view in the more state requests
        // the next page without an extra call.
        onFooterShown();
    }

    /**
     * 底部露出：还有更多时请求下一页
     */
    public final void onFooterShown() {
        // Only the more state requests loading. The state is left unchanged here, so moving it on
        // is up to the listener.
        if (state == STATE_MORE && footerListener != null) {
            footerListener.onLoadMore(this);
        }
    }

    /**
     * 失败后点击重试
     */
    final void retry() {
        if (state == STATE_ERROR && footerListener != null) {
            // Switches to loading before calling the listener, so the spinner shows and later taps
            // are ignored because retry acts only in the error state.
            setState(STATE_LOADING);
            footerListener.onLoadMore(this);
        }
    }
}
