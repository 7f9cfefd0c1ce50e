/*
 * A ViewPager that accepts only a CyclicPagerAdapter and opens it at position 30. Its public
 * listener setters only store what they are given, and setupListeners installs the pager itself as
 * touch listener and an internal page listener through super. After setupListeners, onTouch passes
 * each event to any stored user listener and then feeds it straight to onTouchEvent.
 */
package com.jd.lib.babel.view.view.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jd.lib.babel.view.adapter.CyclicPagerAdapter;
import com.jingdong.corelib.utils.Log;

public class CarouselProductViewPager extends ViewPager implements View.OnTouchListener {

    public CyclicPagerAdapter cyclicAdapter;
    private boolean initialAttach = true;
    ViewPager.OnPageChangeListener pageChangeListener;
    private View.OnTouchListener userTouchListener;
    private ViewGroup parentView;
    private ViewPager.OnPageChangeListener internalPageListener = new InternalPageChangeListener(this);

    public CarouselProductViewPager(Context context) {
        super(context);
    }

    public CarouselProductViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The super calls get past this class's overrides, which would only store the listeners.
     */
    public final void setupListeners() {
        parentView = null;
        super.setOnTouchListener(this);
        super.setOnPageChangeListener(internalPageListener);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (userTouchListener != null) {
            userTouchListener.onTouch(v, event);
        }

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

            if (parentView != null) {
                parentView.requestDisallowInterceptTouchEvent(false);
            }

            if (userTouchListener != null) {
                userTouchListener.onTouch(v, event);
            }

        } else {
            if (parentView != null) {
                parentView.requestDisallowInterceptTouchEvent(true);
            }
        }

        try {
            // Sends the event straight to ViewPager's own handling. Any exception is swallowed and
            // printed only when Log.E is set.
            onTouchEvent(event);
        } catch (Throwable e) {
            if (Log.E) {
                e.printStackTrace();
            }
        }

        // Returning true marks every touch as handled by this listener.
        return true;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof CyclicPagerAdapter) {
            cyclicAdapter = (CyclicPagerAdapter) adapter;
            // Opening at position 30 instead of 0 leaves 30 positions before the start, so the
            // user can page backwards.
            setCurrentItem(30, false);
        } else {
            throw new UnsupportedOperationException("CarouselProductViewPager.setAdapter can only accept class extends ICyclickNumberPagerAdapter");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // ViewPager's attach handling runs only on the first attach; later re-attaches skip it.
        if (initialAttach) {
            super.onAttachedToWindow();
        }
        initialAttach = false;
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        userTouchListener = l;
    }
}
