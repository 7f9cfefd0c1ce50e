/*
 * Draws the countdown bar for a tabbed product floor, with a status label on the left and
 * optionally a time image and label on the right. Both constructors inflate the layout, and
 * initView caches the children and configures the CountDownDrawable shown in timeImage. bindData
 * stores the floor in floorEntity and picks the checked tab. It sets the text by stageStatus and
 * template, and sets countDownShown, which onMeasure uses to collapse the bar. onAttachedToWindow
 * uses the time elapsed since floorEntity.p_timeMillis to advance tab stages, posts a
 * CountDownRunnable when any stage changed, and starts a JDMiaoShaUtil countdown for the tab to
 * display. Detaching cancels that countdown, and updateTime writes the tick values into the
 * drawable.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.ProductTabEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jd.lib.babel.view.view.BackgroundHelper;
import com.jd.lib.babel.view.view.CountDownDrawable;
import com.jingdong.common.utils.ImageUtil;
import com.jingdong.common.utils.JDMiaoShaUtil;
import com.jingdong.corelib.utils.Log;
import com.jingdong.jdsdk.utils.FontsUtil;

public class BabelMiaoShaCountDownView extends RelativeLayout implements FloorBindable {
    private TextView leftText;
    private TextView rightText;
    ImageView timeImage;
    private CountDownDrawable countDownDrawable;
    private String templateId;
    /**
     * These pixel sizes are computed once per instance; initView uses the first two as the
     * drawable's block size and the third as its digit text size.
     */
    private int gapSmall = DimenUtils.dp2px(7f);
    private int gapMedium = DimenUtils.dp2px(16f);
    private int gapLarge = DimenUtils.dp2px(13f);
    /**
     * Shared by bindData, which sets it, and getTabEntity and onAttachedToWindow, which read it.
     */
    FloorEntity floorEntity;
    JDMiaoShaUtil miaoShaUtil;
    // 0：可隐藏 1：不能隐藏
    private int countDownShown;

    @Override
    public final void bindData(@NonNull BabelExtendEntity babelExtendEntity) {
        FloorEntity entity = (FloorEntity) babelExtendEntity;
        // This must be assigned before getTabEntity is called below, because the lookup reads this
        // field rather than the argument.
        this.floorEntity = entity;
        BackgroundHelper.applyBackground(entity.sameColor, this, ColorUtils.parseColor(entity.backgroundColor, Color.TRANSPARENT));
        ProductTabEntity tab = getTabEntity(entity.p_checkedTabPosition);
        if (tab != null) {
            if (entity.waresListConfig != null) {
                String color = entity.waresListConfig.wordColor;
                // An empty or unparseable wordColor gives black for both labels and the drawable's
                // digits and units.
                int wordColor = TextUtils.isEmpty(color) ? Color.BLACK : ColorUtils.parseColor(color, Color.BLACK);
                leftText.setTextColor(wordColor);
                rightText.setTextColor(wordColor);
                countDownDrawable.setTextColor(wordColor);
                countDownDrawable.setUnitTextColor(wordColor);
            }
            // Tabs without a countdown fall through to the collapsed state at the end of the
            // method.
            if (tab.hasCountDown() == 1) {
                // For the auction template, stageStatus 0 always uses the tab's own left text even
                // if it is empty. Other templates fall back to status resources only when that
                // text is empty; 1 and any value other than 0 each select their own string.
                if ("ttt_shangpin_auction_countdown".equals(templateId)) {
                    switch (tab.stageStatus) {
                        case 0:
                            leftText.setText(tab.getLeftText());
                            break;
                        case 1:
                            leftText.setText(getResources().getString(R.string.babel_auction_pre_sale));
                            break;
                        default:
                            leftText.setText(getResources().getString(R.string.babel_auction_end_sale));
                            break;
                    }
                } else {
                    if (TextUtils.isEmpty(tab.getLeftText())) {
                        switch (tab.stageStatus) {
                            case 0:
                                leftText.setText(getResources().getString(R.string.babel_miaosha_on_sale));
                                break;
                            case 1:
                                leftText.setText(getResources().getString(R.string.babel_miaosha_pre_sale));
                                break;
                            default:
                                leftText.setText(getResources().getString(R.string.babel_miaosha_end_sale));
                                break;
                        }
                    } else {
                        leftText.setText(tab.getLeftText());
                    }
                }
                // A tab with status 1 and time left shows the countdown with the start label.
                if (tab.stageStatus == 1 && tab.timeRemain > 0) {
                    timeImage.setVisibility(VISIBLE);
                    rightText.setVisibility(VISIBLE);
                    rightText.setText(getResources().getString(R.string.miaosha_brand_start));
                } else if (tab.stageStatus == 0 && (entity.p_checkedTabPosition + 1 < entity.tabList.size() || (entity.tabList.size() == 1 && tab.timeRemain > 0))) {
                    timeImage.setVisibility(VISIBLE);
                    rightText.setVisibility(VISIBLE);
                    rightText.setText(getResources().getString(R.string.miaosha_brand_end));
                } else {
                    timeImage.setVisibility(GONE);
                    rightText.setVisibility(GONE);
                }
                // Returning here skips the collapse below; countDownShown 1 lets onMeasure measure
                // normally.
                countDownShown = 1;
                return;
            }
        }
        countDownShown = 0;
        timeImage.setVisibility(GONE);
        rightText.setVisibility(GONE);
    }

    public BabelMiaoShaCountDownView(Context context) {
        super(context);
        ImageUtil.inflate(context, R.layout.babel_miaosha_countdown_view, this);
    }

    public BabelMiaoShaCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(context, R.layout.babel_miaosha_countdown_view, this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A hidden countdown keeps the full offered width but is 1 pixel high, not zero.
        if (countDownShown == 0) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(w, 1);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public final void initView(String templateId) {
        // Stored for bindData, which compares it to choose how the left text is built.
        this.templateId = templateId;
        leftText = findViewById(R.id.babel_miaosha_countdown_left);
        rightText = findViewById(R.id.babel_miaosha_countdown_right);
        timeImage = findViewById(R.id.babel_miaosha_countdown_time);
        // This is the initial background; bindData's applyBackground call may replace it.
        setBackgroundColor(getResources().getColor(R.color.c_F9F9F9));

        countDownDrawable = new CountDownDrawable();
        countDownDrawable.setTypeface(FontsUtil.getTypeFace(getContext()));
        countDownDrawable.setUnitTexts(getResources().getString(R.string.text_day),
                getResources().getString(R.string.text_hour),
                getResources().getString(R.string.text_minute),
                getResources().getString(R.string.text_second));
        countDownDrawable.setBlockColor(getResources().getColor(R.color.transparent));
        countDownDrawable.setBlockSize(gapSmall, gapMedium);
        countDownDrawable.setTextSize((float) gapLarge);
        countDownDrawable.setUnitTextSize((float) DimenUtils.dp2px(11f));
        countDownDrawable.setSpacing(0, DimenUtils.dp2px(1f), 0);
        // Starts every field at "00" so the image shows a zero time before the first tick.
        countDownDrawable.setDay("00");
        countDownDrawable.setHour("00");
        countDownDrawable.setMinute("00");
        countDownDrawable.setSecond("00");
        timeImage.setImageDrawable(countDownDrawable);
    }

    private ProductTabEntity getTabEntity(int tabPosition) {
        if (floorEntity != null && floorEntity.tabList != null) {
            // Only the upper bound is checked, so a negative position would make get throw.
            if (tabPosition < floorEntity.tabList.size()) {
                return floorEntity.tabList.get(tabPosition);
            }
        }
        return null;
    }

    /**
     * 根据已流逝的时间修正各 tab 的状态，并重新开始倒计时
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ProductTabEntity showTab = null;
        boolean refresh = false;
        if (floorEntity != null && floorEntity.tabList != null) {
            int size = floorEntity.tabList.size();
            // A single tab expires once the elapsed time reaches its positive timeRemain. For
            // example, with p_timeMillis 10s ago and timeRemain 5000ms, it is expired and refresh
            // is set. Otherwise it is shown, and a timeRemain of 0 makes startCountdown only
            // cancel.
            if (size == 1) {
                ProductTabEntity onlyTab = floorEntity.tabList.get(0);
                if (System.currentTimeMillis() - floorEntity.p_timeMillis >= onlyTab.timeRemain && onlyTab.timeRemain > 0) {
                    expireTab(onlyTab);
                    refresh = true;
                } else {
                    showTab = onlyTab;
                }
            } else {
                // Walks the tabs to find the first stage still running. Suppose 30s have elapsed
                // and the tabs are [0, 1 with 20s, 1 with 60s]. Tab 0 is marked -1 because 30s is
                // not below 20s. Tab 1 fails its own check, so it becomes 0 and tab 2 is shown
                // with 60s.
                for (int i = 0; i < size; i++) {
                    ProductTabEntity tab = floorEntity.tabList.get(i);
                    if (tab.stageStatus == 0 || tab.stageStatus == 1) {
                        // A pre-sale tab whose own time has not yet run out is shown directly,
                        // with no change to its status.
                        if (tab.stageStatus == 1 && System.currentTimeMillis() - floorEntity.p_timeMillis < floorEntity.tabList.get(i).timeRemain) {
                            showTab = floorEntity.tabList.get(i);
                            break;
                        }
                        if (i + 1 < size) {
                            if (System.currentTimeMillis() - floorEntity.p_timeMillis < floorEntity.tabList.get(i + 1).timeRemain) {
                                // refresh is set only when the status actually changes, so
                                // already-correct tabs do not trigger a redraw.
                                if (tab.stageStatus != 0) {
                                    refresh = true;
                                    tab.stageStatus = 0;
                                }
                                showTab = floorEntity.tabList.get(i + 1);
                                break;
                            } else {
                                refresh = true;
                                tab.stageStatus = -1;
                            }
                        }
                    }
                }
            }
        }
        if (refresh) {
            // Posting runs the runnable on a later pass of the view's message queue, after this
            // attach call returns.
            post(new com.jd.lib.babel.view.view.floor.CountDownRunnable(this));
        }
        if (showTab != null) {
            startCountdown(showTab.timeRemain, floorEntity.p_timeMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticking while the view is off screen; reattaching recomputes the stages and
        // restarts it.
        cancelCountdown();
    }

    private void cancelCountdown() {
        if (miaoShaUtil != null) {
            miaoShaUtil.countdownCancel();
        }
    }

    /**
     * 初始化倒计时
     */
    final void startCountdown(long remainMsec, long timeMillis) {
        if (remainMsec == 0) {
            // 为0时只取消倒计时
            cancelCountdown();
            return;
        } else if (remainMsec < 0) {
            // 负数取绝对值
            remainMsec = Math.abs(remainMsec);
        }
        // For example, with remainMsec 60000 and 30000ms elapsed, time0 is -30000 and time1 is
        // 30000. Both are passed to setCountdown relative to now.
        long subMsec = System.currentTimeMillis() - timeMillis;
        long time0 = 0 - subMsec;
        long time1 = remainMsec - subMsec;
        try {
            // Any earlier countdown is cancelled before being replaced, so only the newest
            // JDMiaoShaUtil keeps running.
            if (miaoShaUtil != null) {
                miaoShaUtil.countdownCancel();
            }
            miaoShaUtil = new JDMiaoShaUtil();
            com.jd.lib.babel.view.view.floor.CountDownCallback countDownCallback = new com.jd.lib.babel.view.view.floor.CountDownCallback(this);
            // setCountdown is called only when isStop() reports true on the new instance.
            if (miaoShaUtil != null && miaoShaUtil.isStop()) {
                miaoShaUtil.setCountdown(time0, time1, countDownCallback);
            }
        } catch (Exception e) {
            // Failures are only printed, and only when debug logging is on; the previous countdown
            // is already cancelled at that point.
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    private static void expireTab(ProductTabEntity tab) {
        // A stage advances one step (1 to 0, 0 to -1); other statuses stay as they are, but their
        // positive timeRemain is still zeroed.
        if (tab.timeRemain > 0) {
            if (tab.stageStatus == 0) {
                tab.stageStatus = -1;
            } else if (tab.stageStatus == 1) {
                tab.stageStatus = 0;
            }
            // 置0后不会再次走过期流程
            tab.timeRemain = 0;
        }
    }

    public final void updateTime(long[] times) {
        try {
            // times[0] is read as total hours, and days are its whole multiples of 24.
            String days = "" + (times[0] / 24);
            if (times[0] < 24) {
                countDownDrawable.setDayVisible(false);
                countDownDrawable.setSecondVisible(true);
            } else if (times[0] >= 24) {
                countDownDrawable.setDayVisible(true);
                countDownDrawable.setSecondVisible(false);
                times[0] = times[0] % 24;
            }
            String hours = "" + times[0];
            String minutes = "" + times[1];
            String seconds = "" + times[2];
            // Single-digit values are zero-padded to two characters.
            countDownDrawable.setDay(days.length() <= 1 ? "0" + days : days);
            countDownDrawable.setHour(hours.length() <= 1 ? "0" + hours : hours);
            countDownDrawable.setMinute(minutes.length() <= 1 ? "0" + minutes : minutes);
            countDownDrawable.setSecond(seconds.length() <= 1 ? "0" + seconds : seconds);
            countDownDrawable.invalidateSelf();
            invalidate(0, 0, getMeasuredWidth(), getMeasuredHeight());
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }
}
