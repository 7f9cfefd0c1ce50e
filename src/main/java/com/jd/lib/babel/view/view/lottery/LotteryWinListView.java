/*
 * Win list for the scratch card: an optional award image, a title, and a rows area showing up to
 * four winners at once. setData drops null entries, resets firstIndex and redraws. When there are
 * more winners than rows, WinListScrollTask moves firstIndex on by one every SCROLL_INTERVAL and
 * reschedules through restartScroll. Posts happen only while the view is attached and are
 * cancelled on detach.
 */
package com.jd.lib.babel.view.view.lottery;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.GuagualeEntity;
import com.jingdong.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 刮刮乐的中奖名单：标题(或奖品图)下滚动显示最近的中奖记录，每 2 秒上移一条，
 * 只在显示在窗口上时滚动
 */
public class LotteryWinListView extends LinearLayout {
    static final long SCROLL_INTERVAL = 2000;
    static final int VISIBLE_ROWS = 4;

    private final SimpleDraweeView awardPic;
    private final TextView titleView;
    final LinearLayout rowsLayout;
    final List<GuagualeEntity.WinEntity> winList = new ArrayList<>();
    /**
     * Index in winList of the top row, kept in [0, size) by the scroll task's modulo.
     */
    int firstIndex;
    /**
     * A single task instance, so removeCallbacks can cancel any pending post before a new one is
     * made.
     */
    final Runnable scrollTask = new WinListScrollTask(this);

    public LotteryWinListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = DimenUtils.toScreenPx(24);
        setPadding(pad, pad, pad, pad);
        awardPic = new SimpleDraweeView(context);
        awardPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(awardPic, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.toScreenPx(120)));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setTextColor(0xFF333333);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rowsLayout = new LinearLayout(context);
        rowsLayout.setOrientation(VERTICAL);
        // Zero height with weight 1 lets the rows area take whatever height is left after the
        // image and the title.
        addView(rowsLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * awardPicUrl 为空时不显示奖品图；title 为空时用默认标题
     */
    public void setData(List<GuagualeEntity.WinEntity> list, String awardPicUrl, String title) {
        // Null entries are dropped here so showRows can read every item without checks.
        winList.clear();
        if (list != null) {
            for (GuagualeEntity.WinEntity win : list) {
                if (win != null) {
                    winList.add(win);
                }
            }
        }
        // Reset to the top so a new, shorter list never starts at an index beyond its size.
        firstIndex = 0;
        if (TextUtils.isEmpty(awardPicUrl)) {
            awardPic.setVisibility(GONE);
        } else {
            awardPic.setVisibility(VISIBLE);
            JDImageUtils.displayImage(awardPicUrl, awardPic);
        }
        titleView.setText(TextUtils.isEmpty(title) ? getContext().getString(R.string.babel_lottery_win_list_title) : title);
        showRows();
        restartScroll();
    }

    /**
     * 从 firstIndex 起显示最多 VISIBLE_ROWS 条，循环取
     */
    void showRows() {
        rowsLayout.removeAllViews();
        // Taking the min keeps a list shorter than four from repeating items; an empty list adds
        // no rows and never reaches the modulo by zero.
        int count = Math.min(VISIBLE_ROWS, winList.size());
        for (int i = 0; i < count; i++) {
            // Wraps around: with six winners and firstIndex 4, the rows show items 4, 5, 0, 1.
            GuagualeEntity.WinEntity win = winList.get((firstIndex + i) % winList.size());
            TextView row = new TextView(getContext());
            row.setSingleLine(true);
            row.setEllipsize(TextUtils.TruncateAt.END);
            row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            row.setTextColor(0xFF666666);
            row.setGravity(Gravity.CENTER);
            row.setText(getContext().getString(R.string.babel_lottery_win_item,
                    win.userName == null ? "" : win.userName, win.prizeName == null ? "" : win.prizeName));
            rowsLayout.addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    // 条数多于可见行数时才滚动
    void restartScroll() {
        // Cancelling first means repeated calls from setData, attach and the task itself leave at
        // most one pending post.
        removeCallbacks(scrollTask);
        // getWindowToken is null before attach; onAttachedToWindow calls this method again at that
        // point.
        if (winList.size() > VISIBLE_ROWS && getWindowToken() != null) {
            postDelayed(scrollTask, SCROLL_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop so a pending post cannot redraw a detached view.
        removeCallbacks(scrollTask);
    }
}
