package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.jd.lib.babel.base.contract.StatisticsItem;
import com.jd.lib.babel.mvp.contract.TabItem;
import com.jd.lib.babel.base.presenter.BabelTabPresenter;
import com.jd.lib.babel.mvp.presenter.TabPresenter;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.view.view.HorizontalScrollTabView;
import com.jingdong.jdsdk.mta.JDMtaUtils;
import com.jingdong.jdsdk.utils.DPIUtil;

/**
 * 横向标签组件逻辑
 */
public class BabelHorizontalScrollTab extends HorizontalScrollTabView {

    private Paint textPaint;
     boolean tabsEnabled;

    @Override
    protected final TabPresenter createPresenter() {
        return new BabelTabPresenter();
    }

    public BabelHorizontalScrollTab(Context context) {
        super(context);
    }

    public BabelHorizontalScrollTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BabelHorizontalScrollTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setTabsEnabled(boolean tabsEnabled) {
        this.tabsEnabled = tabsEnabled;
    }


    @Override
    protected final RadioButton createTabButton(TabItem item) {
        BabelTabPresenter presenter = (BabelTabPresenter) getPresenter();
        RadioButton pButton = new RadioButton(getContext());
        int averageWidth = 0;
        if (presenter.getTabCount() > 0) {
            // Each tab's share of the screen width; with no tabs it stays 0, which forces the
            // wrap-content branch below in non-zero modes.
            averageWidth = DPIUtil.getWidth() / presenter.getTabCount();

        }
        int buttonLayoutWidth = averageWidth;
        // Mode 0 always gives equal-width tabs with no padding.
        if (presenter.getTabMode() == 0) {
            pButton.setPadding(0, 0, 0, 0);
        } else {
            int padding = BabelTabPresenter.getTabPadding();
            CharSequence text = item.getName();
            if (textPaint == null) {
                textPaint = new Paint();
                textPaint.setTextSize(BabelTabPresenter.getTextSize());
            }
            // A tab keeps its equal width only if its text plus padding on both sides fits inside
            // that width; otherwise it wraps its content and keeps the padding.
            if (!TextUtils.isEmpty(text) && textPaint.measureText(text.toString()) + padding * 2 < averageWidth && averageWidth > 0) {
                pButton.setPadding(0, 0, 0, 0);
            } else {
                buttonLayoutWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
                pButton.setPadding(padding, 0, padding, 0);
            }
        }
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(buttonLayoutWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        pButton.setLayoutParams(params);
        int textColor = 0xFFff0000;
        String colorStr = item.getColor();
        // Single-element out-array that receives the parsed color; red is used when parsing fails.
        final int[] colors = {0};
        if (ColorUtils.tryParseColor(colorStr, colors)) {
            textColor = colors[0];
        }

        pButton.setButtonDrawable(android.R.color.transparent);

        // The first state must be checked and enabled; the empty array matches any other state, so
        // it must come last.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked, android.R.attr.state_enabled},
                new int[]{}
        };

        RectShape rectShape = new RectShape();
        ShapeDrawable shapeDrawable = new ShapeDrawable(rectShape);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setColor(textColor);

        if (((BabelTabPresenter) tabPresenter).getTabMode() == 0) {
            shapeDrawable.setPadding(0, 0, 0, 0);
        } else {
            int padding = BabelTabPresenter.getTabPadding();
            shapeDrawable.setPadding(padding, 0, padding, 0);
        }

        // The clip keeps only the bottom part of the colored rectangle, in proportion to the
        // drawable level.
        ClipDrawable clipDrawable = new ClipDrawable(shapeDrawable, Gravity.BOTTOM, ClipDrawable.VERTICAL);

        StateListDrawable drawable = new StateListDrawable();

        drawable.addState(states[0], clipDrawable);
        drawable.addState(states[1], new ColorDrawable(Color.WHITE));
        // Level 500 of 10000 shows the bottom 5% as an underline under the checked tab.
        drawable.setLevel(500);
        // setBackground exists from API 16; older devices use the deprecated setter.
        if (Build.VERSION.SDK_INT >= 16) {
            pButton.setBackground(drawable);
        } else {
            pButton.setBackgroundDrawable(drawable);
        }
        ColorStateList colorList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked, android.R.attr.state_enabled},
                        new int[]{}
                },
                new int[]{
                        textColor,
                        getResources().getColor(BabelTabPresenter.getNormalTextColorRes())
                }
        );

        pButton.setTextColor(colorList);
        pButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, BabelTabPresenter.getTextSize());
        pButton.setIncludeFontPadding(false);
        pButton.setGravity(Gravity.CENTER);
        pButton.setText(item.getName());
        pButton.setSingleLine();
        pButton.setOnClickListener(new TabButtonClickListener(this));
        return pButton;
    }

    @Override
    public final void sendStatistics(StatisticsItem item) {
        try {
            // Failures while reporting statistics are logged and swallowed so tab clicks keep
            // working.
            JDMtaUtils.sendCommonData(getContext(), item.getEventId(), item.getSrv(), "", item.getActivityId(),
                    item.getPageId(), "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
