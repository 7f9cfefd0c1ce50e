/*
 * Places a BabelGuagualeView of 300x100 in a plain activity, counts its listener's start and end
 * calls, and feeds it synthetic touch streams. The tests read the alpha byte of its scratchBitmap
 * to see what was erased, with native graphics so that pixels reflect real drawing. They cover
 * three cases: a scratch that ends only once past the cover ratio, a gesture begun before
 * enabling, and a disabled view.
 */
package com.jd.lib.babel.view.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BabelGuagualeViewTest {

    private BabelGuagualeView view;
    private int starts;
    private int ends;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        view = new BabelGuagualeView(activity, null);
        root.addView(view, new FrameLayout.LayoutParams(300, 100));
        activity.setContentView(root);
        // The looper is idled so the view is laid out at its 300x100 size before the listener is
        // set and pixels are read.
        shadowOf(Looper.getMainLooper()).idle();
        view.setListener(new BabelGuagualeView.ScratchListener() {
            @Override
            public void onScratchStart() {
                starts++;
            }

            @Override
            public void onScratchEnd() {
                ends++;
            }
        });
    }

    private void swipe(float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // The swipe moves every 10 px from fromX to toX inclusive, with all events sharing one
        // time; for example, 100 to 120 sends moves at 100, 110 and 120.
        for (float x = fromX; x <= toX; x += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int alphaAt(int x, int y) {
        // The unsigned shift keeps the top byte, the alpha: 0xff means still covered and 0 means
        // erased.
        return view.scratchBitmap.getPixel(x, y) >>> 24;
    }

    @Test
    public void scratchingPastCoverRatioErasesAndEndsOnce() {
        // enabled is set directly; without it, the swipes erase nothing, as
        // disabledViewErasesNothing shows.
        view.enabled = true;
        assertEquals(0xff, alphaAt(150, 50));
        // a scratch below the cover ratio erases its strip but does not end the card
        swipe(100, 120, 50);
        assertEquals(0, alphaAt(110, 50));
        assertEquals(0, ends);
        // A full-width pass along y 50 goes past the cover ratio and ends the card once, while y 2
        // stays covered, because only a strip around the path is erased.
        swipe(0, 300, 50);
        assertEquals(0, alphaAt(150, 50));
        assertEquals(0xff, alphaAt(150, 2));
        assertEquals(2, starts);
        assertEquals(1, ends);
        // A third swipe after the end neither starts nor ends again.
        swipe(0, 300, 10);
        assertEquals(2, starts);
        assertEquals(1, ends);
    }

    @Test
    public void touchThatStartsTheDrawDoesNotScratch() {
        FrameLayout root = (FrameLayout) view.getParent();
        long t = SystemClock.uptimeMillis();
        // The down arrives while the view is disabled, and it is enabled only afterwards,
        // mid-gesture; the later moves must erase nothing, though one start is counted.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 50, 0));
        view.enabled = true;
        for (float x = 0; x <= 300; x += 10) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 50, 0));
        }
        assertEquals(0xff, alphaAt(150, 50));
        assertEquals(1, starts);
    }

    @Test
    public void disabledViewErasesNothing() {
        swipe(0, 300, 50);
        assertEquals(0xff, alphaAt(150, 50));
        assertEquals(0, ends);
    }
}
