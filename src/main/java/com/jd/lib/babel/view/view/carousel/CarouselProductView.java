/*
 * A vertical LinearLayout carousel built by setupCarousel from an optional top spacer, a
 * CarouselProductViewPager, an optional cursor indicator and an optional bottom spacer.
 * setPagerAdapter and onAttachedToWindow read the pager without a null check, so setupCarousel
 * must run before either. Auto-scrolling works by queueing handler messages that carry the current
 * item and a timestamp. EventBus pause and resume events that match moduleTag stop and restart the
 * scroll cycle, and detaching clears the queue and unregisters.
 */
package com.jd.lib.babel.view.view.carousel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.view.view.carousel.cursor.CarouselCursorIndicator;
import com.jingdong.cleanmvp.common.BaseEvent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

public class CarouselProductView extends LinearLayout {
    protected CarouselProductViewPager pager;
    CarouselCursorIndicator cursorIndicator;
    private View topSpacer;
    private View bottomSpacer;
    private LinearLayout indicatorContainer;
    protected boolean showTopSpacer = false;
    protected boolean showBottomSpacer = false;
    protected String moduleTag;
    /**
     * Set true by this module's pause event and cleared by its resume event.
     */
    boolean paused;
    /**
     * Stays -1 until the first message is queued; it is then refreshed on each queued auto-scroll
     * message and on each pause event.
     */
    long lastActiveTime = -1;
    private Handler handler = new AutoScrollHandler(this);

    public CarouselProductView(Context context) {
        this(context, null);
    }

    public CarouselProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Changes only the LayoutParams of children that already exist, so the new sizes apply on the
     * next layout pass; a height of 0 collapses the indicator row.
     */
    public final void setLayoutHeights(int carouselHeight) {

        if (topSpacer != null && topSpacer.getLayoutParams() != null) {
            topSpacer.getLayoutParams().height = DimenUtils.dpToPx(10.0F);
        }

        if (pager != null && pager.getLayoutParams() != null) {
            pager.getLayoutParams().height = carouselHeight;
        }

        if (indicatorContainer != null && indicatorContainer.getLayoutParams() != null) {
            indicatorContainer.getLayoutParams().height = 0;
        }

        if (bottomSpacer != null && bottomSpacer.getLayoutParams() != null) {
            bottomSpacer.getLayoutParams().height = DimenUtils.scaleToPx(18.0F);
        }

    }

    public final void setPagerHeight(int pagerHeight) {
        // Writes the height only when it differs, so repeated calls with the same value change
        // nothing.
        if (pager != null && pager.getLayoutParams() != null && pager.getLayoutParams().height != pagerHeight) {
            pager.getLayoutParams().height = pagerHeight;
        }
    }

    public final void setPagePadding(int pagePadding, int pageMargin) {
        if (pager != null) {
            // With clipping off, the horizontal padding lets the neighbouring pages show at both
            // edges, and pageMargin sets the gap between pages.
            pager.setClipToPadding(false);
            pager.setPadding(pagePadding, 0, pagePadding, 0);
            pager.setPageMargin(pageMargin);
        }
    }

    /**
     * When isTransparent is true, the color argument is ignored and each part's background
     * drawable is cleared instead.
     */
    public final void applyBackgroundColor(int background, boolean isTransparent) {
        if (topSpacer != null) {
            if (isTransparent) {
                topSpacer.setBackgroundDrawable(null);
            } else {
                topSpacer.setBackgroundColor(background);
            }
        }
        if (bottomSpacer != null) {
            if (isTransparent) {
                bottomSpacer.setBackgroundDrawable(null);
            } else {
                bottomSpacer.setBackgroundColor(background);
            }
        }
        if (pager != null) {
            if (isTransparent) {
                pager.setBackgroundDrawable(null);
            } else {
                pager.setBackgroundColor(background);
            }
        }

        if (cursorIndicator != null) {
            if (isTransparent) {
                ((View) cursorIndicator).setBackgroundDrawable(null);
            } else {
                ((View) cursorIndicator).setBackgroundColor(background);
            }
        }
    }

    /**
     * Safe to call again: spacers and pager are created only once, and an indicator already in
     * this view is not added again.
     */
    public final void setupCarousel(Context context, int carouselHeight, int bottomSpaceHeight,
                                    CarouselCursorIndicator indicator, int scrollInterval) {

        // The spacer is created only if a subclass set showTopSpacer before this call.
        if (showTopSpacer && topSpacer == null) {
            topSpacer = new View(context);
            topSpacer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(10.0F)));
            addView(topSpacer);
        }

        if (pager == null) {
            pager = new CarouselProductViewPager(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, carouselHeight);
            params.setMargins(0, 0, 0, 0);
            pager.setLayoutParams(params);
            // The pager's setOnPageChangeListener override only stores this listener;
            // setupListeners then installs the pager's own internal listener through super.
            pager.setOnPageChangeListener(new CarouselPageChangeListener(this));
            addView(pager);
        }

        if (indicator != null) {
            this.cursorIndicator = indicator;
            // The indicator must also be a LinearLayout, or this cast throws ClassCastException.
            indicatorContainer = (LinearLayout) cursorIndicator;
            indicatorContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, bottomSpaceHeight));
            indicatorContainer.setGravity(Gravity.CENTER);
            if (indicatorContainer.getParent() != this) {
                addView(indicatorContainer);
            }
        }

        // Each call replaces this view's own layout params with full width and wrap-content
        // height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager.setupListeners();

        if (showBottomSpacer && bottomSpacer == null) {
            bottomSpacer = new View(context);
            bottomSpacer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.scaleToPx(18.0F)));
            addView(bottomSpacer);
        }

        // scrollInterval sets how long the page-change animation runs, not the time between pages.
        // Reflection swaps ViewPager's private mScroller for a PageScroller; if that fails, the
        // trace is printed and the default scroller stays.
        if (scrollInterval > 0) {
            PageScroller pageScroller = new PageScroller(context);
            pageScroller.setDuration(scrollInterval);
            try {
                Field scroller = ViewPager.class.getDeclaredField("mScroller");
                scroller.setAccessible(true);
                scroller.set(pager, pageScroller);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected final void setOffscreenLimit() {
        if (pager != null) {
            // Keeps up to five pages on each side of the current one alive, which suits the padded
            // layout where neighbours stay visible.
            pager.setOffscreenPageLimit(5);
        }
    }

    public final void setPageTransformer(ViewPager.PageTransformer transformer) {
        if (pager != null) {
            pager.setPageTransformer(true, transformer);
        }
    }

    /**
     * Must follow setupCarousel. The pager throws unless the adapter is a CyclicPagerAdapter. With
     * more than one real page, the indicator is sized and auto-scroll starts after 4 s. With zero
     * pages the whole carousel is hidden, and with one page only the indicator is hidden.
     */
    public final void setPagerAdapter(final PagerAdapter adapter) {
        pager.setAdapter(adapter);
        int count = pager.cyclicAdapter.getRealCount();

        if (count > 1) {

            if (cursorIndicator != null) {
                cursorIndicator.setIndicatorCount(count, false);
            }

            scheduleAutoScroll(4000);

        } else if (count == 0) {
            setVisibility(View.GONE);
        } else if (count == 1) {
            if (cursorIndicator != null) {
                ((View) cursorIndicator).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checking first stops repeated attach calls from registering this view a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Every attach queues another auto-scroll message.
        scheduleAutoScroll(4000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing null removes every pending auto-scroll message, so none fire while the view is
        // detached.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each message carries the item shown when it was queued (what) and the new lastActiveTime
     * (obj). Messages queued earlier keep their older stamp, so only the newest one's obj equals
     * lastActiveTime.
     */
    final synchronized void scheduleAutoScroll(int delayMillis) {
        lastActiveTime = System.currentTimeMillis();
        Message message = Message.obtain();
        message.what = pager.getCurrentItem();
        message.obj = lastActiveTime;
        handler.sendMessageDelayed(message, delayMillis);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(BaseEvent event) {
        // Only events whose message equals moduleTag are handled; a null or empty moduleTag makes
        // this view ignore all events.
        if (event.getMessage() != null && !TextUtils.isEmpty(moduleTag) && moduleTag.equals(event.getMessage())) {
            switch (event.getType()) {
                case "babel_module_onpause":
                    // Restamping here means every message queued before the pause now holds an
                    // older stamp than lastActiveTime.
                    lastActiveTime = System.currentTimeMillis();
                    paused = true;
                    break;
                case "babel_module_onresume":
                    paused = false;
                    int count = pager.cyclicAdapter.getRealCount();
                    // Resuming restarts auto-scroll, after 2 s instead of 4 s, only when there is
                    // more than one real page.
                    if (count > 1) {
                        scheduleAutoScroll(2000);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A Scroller that ignores the duration ViewPager passes and always uses its own, which is 2000
     * ms unless setDuration changes it.
     */
    public final class PageScroller extends Scroller {
        private int duration = 2000;

        PageScroller(Context context) {
            super(context);
        }

        final void setDuration(int time) {
            duration = time;
        }

        @Override
        public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public final void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
}
