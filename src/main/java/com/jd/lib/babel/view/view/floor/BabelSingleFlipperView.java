/*
 * Stacks a list of child groups and, once there are at least two, builds a 0-to-1 ValueAnimator
 * that waits 3 s and then runs for 400 ms to flip between them. Through addItem, each child is
 * laid out at itemWidth by itemHeight, so setItemHeight has to come before it; while a value is -1
 * the child matches its parent on that side. The animator starts only through startFlip, which
 * requires a visible window, canFlip and flipEnabled, and an animator that is not already running;
 * each window visibility change calls it. A screen-state receiver is registered only while the
 * view is attached.
 */
package com.jd.lib.babel.view.view.floor;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动上下翻转切换子视图的FlipperView
 */

public class BabelSingleFlipperView extends LinearLayout {
    List<ViewGroup> flipViews;//翻转的子视图
    /**
     * originalY is where resetAnimator puts the first child back; currentY is set to itemHeight
     * there.
     */
    float originalY;
    float currentY;
    boolean flipDone;
    boolean visible;
    /**
     * -1 equals MATCH_PARENT, so children added before setItemHeight fill the parent's height.
     */
    int itemHeight = -1;//子视图高度
    private int itemWidth = -1;
    boolean canFlip = true;
    /**
     * canFlip and flipEnabled must both be true for startFlip to start; setAutoFlip sets
     * flipEnabled.
     */
    boolean flipEnabled = true;
    Handler handler = new Handler();
    private ValueAnimator flipAnimator;//翻转动画
    FlipListener flipListener;
    private String flipTag = "";//标记
    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);//屏幕开关广播接收者

    public BabelSingleFlipperView(Context context) {
        super(context);
    }

    public BabelSingleFlipperView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    //设置标记
    public final void setFlipTag(String flipTag) {
        this.flipTag = flipTag;
    }

    public final void setFlipListener(FlipListener flipListener) {
        this.flipListener = flipListener;
    }

    public final List<ViewGroup> getItems() {
        return flipViews;
    }
    //设置高度
    public final void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public final void addItem(ViewGroup view, int margin) {
        if (flipViews == null) {
            flipViews = new ArrayList<ViewGroup>();//多个viewgroup集合
        }
        flipViews.add(view);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        layoutParams.setMargins(margin, 0, margin, 0);//左右边距
        view.setLayoutParams(layoutParams);//设置布局参数
        addView(view);
        // The animator is built once, when the second child arrives; with one child nothing flips.
        if ((flipViews.size() > 1) && flipAnimator == null)
            initAnimator();
    }

    //初始化翻转动画
    private void initAnimator() {
        flipAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        flipAnimator.setDuration(400L);//设置时间
        flipAnimator.setStartDelay(3000L);
        flipAnimator.addUpdateListener(new FlipUpdateListener(this));
        flipAnimator.addListener(new FlipAnimatorListener(this));
    }

    public final void resetAnimator() {
        // Acts only with two or more children and a built animator. The first child returns to
        // originalY, the second sits just below at itemHeight, and a fresh animator replaces the
        // cancelled one. It is not started here, so flipping resumes on the next startFlip.
        if (flipViews.size() > 1 && flipAnimator != null) {
            flipViews.get(0).setY(originalY);
            flipViews.get(1).setY(itemHeight);//设置位置
            currentY = (float) itemHeight;
            flipAnimator.cancel();//取消动画
            flipAnimator = null;
            initAnimator();
        }
    }

    //注册广播接收者
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter intentFilter = new IntentFilter();//存放一组过滤条件
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);//设置广播组件的Action属性
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // Intents are delivered on this view's Handler.
        this.getContext().registerReceiver(this.screenReceiver, intentFilter, null, this.getHandler());//注册到系统中
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();//解除绑定
        this.getContext().unregisterReceiver(this.screenReceiver);
        // Clearing visible keeps startFlip from starting the animator while detached.
        this.visible = false;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any visibility other than VISIBLE also blocks startFlip.
        this.visible = (visibility == VISIBLE);
        startFlip();//开始滚动
    }

    public final void startFlip() {
        if ((this.flipAnimator != null) && (!this.flipAnimator.isRunning()) && this.canFlip && this.visible && this.flipEnabled)
            this.flipAnimator.start();
    }

    public final void setAutoFlip(boolean flipEnabled) {
        this.flipEnabled = flipEnabled;
    }

    /**
     * 条目高度变化后按新高度重排子视图，并把翻转位置复位
     */
    public final void relayoutItems() {
        if (flipViews == null) {
            return;
        }
        for (ViewGroup view : flipViews) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = itemHeight;
            view.setLayoutParams(layoutParams);
        }
        // Reset puts the first two children back at positions based on the new itemHeight.
        resetAnimator();
    }

    //回调接口
    public interface FlipListener {
        void onFlip(final ViewGroup current, boolean isReset);
    }
}
