/*
 * Shows a window of adapter rows that scrolls upward by itself in a loop. bindAdapter must run
 * before the view is attached: it fills the inner container with one view per row, and
 * onAttachedToWindow reads the adapter count to decide whether to start the handler loop. The loop
 * starts only when the rows outnumber visibleCount. Detaching drops all pending messages, which
 * ends the loop.
 */
package com.jd.lib.babel.view.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jd.lib.babel.model.entity.GuagualeEntity;

import java.util.List;

/**
 * Frame holding a vertical LinearLayout of adapter rows. The handler scrolls the container to the
 * y offset carried in a message's what field, and sends the next offset, 1 px further, after
 * scrollInterval ms; past the rows beyond visibleCount it starts again at 0.
 */
public class BabelAutoScrollLayout extends FrameLayout {
    private BaseAdapter adapter;
    private Point screenSize = new Point();
    int itemHeight;
    public int visibleCount = 4;
    int scrollInterval = 25;
    private Context context;
    LinearLayout container;
    private int width;
    private int height;
    /**
     * Static, so the display is looked up once and shared by all instances. Each constructor still
     * reads the screen size into its own point.
     */
    private static Display defaultDisplay;

    public BabelAutoScrollLayout(Context context) {
        this(context, null);
    }

    public BabelAutoScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelAutoScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = getContext();
        if (defaultDisplay == null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            defaultDisplay = wm.getDefaultDisplay();
        }

        defaultDisplay.getSize(screenSize);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter.getCount() > visibleCount) {
            handler.postDelayed(null, 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        int mode = MeasureSpec.getMode(widthMeasureSpec);
        // Width mode EXACTLY takes both spec sizes as given. Any other mode uses the screen width
        // and a height of visibleCount rows, so 4 rows of 50 px give a height of 200.
        if (mode == MeasureSpec.EXACTLY) {
            width = w;
            height = h;
        } else {
            width = screenSize.x;
            height = itemHeight * visibleCount;
        }
        setMeasuredDimension(width, height);
    }

    public final void bindAdapter(ListAdapter<GuagualeEntity.WinEntity> adapter, int itemHeight, int duration) {
        this.adapter = adapter;
        this.itemHeight = itemHeight;
        // Zero means the 25 ms default. Any other value is used as the delay between 1 px steps.
        scrollInterval = duration == 0 ? 25 : duration; // 默认25
        // The container's height is fixed at six rows, whatever the adapter's row count.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, this.itemHeight * 6);
        addView(container, layoutParams);
        for (int i = 0; i < adapter.getCount(); i++) {
            View itemView = this.adapter.getView(i, null, null);
            container.addView(itemView);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            container.scrollTo(0, msg.what);
            // The modulus is the last scroll offset plus one. With 6 rows, visibleCount 4 and
            // itemHeight 50 it is 2*50+1=101, so offsets run 0..100 and then wrap to 0. At 25 ms
            // per step, one cycle takes about 2.5 s.
            sendEmptyMessageDelayed((msg.what + 1) % ((adapter.getCount() - visibleCount) * itemHeight + 1), scrollInterval);
        }
    };

    public static abstract class ListAdapter<T> extends BaseAdapter {
        private List<T> items;

        public ListAdapter(List<T> items) {
            this.items = items;
        }

        /**
         * Reads straight from the list given to the constructor, so positions outside that list
         * throw from the list.
         */
        public T getItem(int position) {
            return items.get(position);
        }
    }
}
