/*
 * Robolectric tests of two pinned strips found in the window's decor view: BabelFloatHoldonTopView
 * for the product tabs and BabelMiaoShaHoldonTopView for the flash-sale sessions. The pin is
 * decided while the list draws, so every scroll goes through draw, which settles, draws the list
 * into a bitmap, and settles again. pinnedStates steps through the whole page in both directions
 * and records each change in which strip is visible as a short string, so flicker at rest shows up
 * as extra entries. Only the first test reads pixels, so only it runs in NATIVE graphics mode.
 */
package com.jd.lib.babel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.PageRun;
import com.jd.lib.babel.view.activity.BabelActivity;
import com.jd.lib.babel.view.view.BabelFloatHoldonTopView;
import com.jd.lib.babel.view.view.BabelMiaoShaHoldonTopView;
import com.jd.lib.babel.view.view.nesting.PullToRefreshParentRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Hold-on-top tabs (J55/J56) and the multiModuleTab floor, on the page "sticky" (stubs/data/pages/sticky.json).
 */
@RunWith(RobolectricTestRunner.class)
public class StickyTabJobsTest {

    // J55/J56: a tab floor scrolled past the top keeps its tab strip pinned under the head; a pinned tab switches the products
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scrolledTabStripStaysPinnedAndSwitches() {
        BabelActivity activity = PageRun.open("activityId=sticky");
        RecyclerView list = PageRun.list(activity);
        View root = activity.getWindow().getDecorView();
        // The strip lives outside the list, so it is searched from the decor view. It exists but
        // is hidden before any scroll.
        BabelFloatHoldonTopView pinned = PageRun.find(root, BabelFloatHoldonTopView.class);
        assertNotNull(pinned);
        assertTrue(pinned.getVisibility() != View.VISIBLE);

        View tabRow = PageRun.row(list, "ttt_normal_tab");
        int tabPosition = list.getChildAdapterPosition(tabRow);
        // Scrolls 20 px past the tab row's top, so the row has just left the list's top edge.
        scroll(list, tabRow.getTop() + 20);
        assertEquals(View.VISIBLE, pinned.getVisibility());
        // The strip's screen top equals the list's, so it sits at the list's top edge, below
        // whatever lies above the list.
        assertEquals(screenTop(list), screenTop(pinned));
        assertTrue(screenTop(pinned) > 0);
        assertEquals("手机 | 电脑", PageRun.texts(pinned));
        assertTrue(shown(list), shown(list).contains("吸顶手机甲"));
        // the strip is covered across its width in the tab background (#ffffff), right of the tabs too
        Bitmap strip = Bitmap.createBitmap(pinned.getWidth(), pinned.getHeight(), Bitmap.Config.ARGB_8888);
        pinned.draw(new Canvas(strip));
        // Samples the rightmost pixel at mid-height, beyond the tabs themselves, so the background
        // must span the strip's full width.
        assertEquals(Color.WHITE, strip.getPixel(pinned.getWidth() - 1, pinned.getHeight() / 2));

        // a pick on the pinned strip: the list shows the tab row at its top, the new tab's first products below it
        PageRun.clickText(pinned, "电脑");
        draw(list);
        assertEquals(View.VISIBLE, pinned.getVisibility());
        // After the pick the tab row sits exactly at the list's top, with the new tab's products
        // below it.
        assertEquals(0, list.findViewHolderForAdapterPosition(tabPosition).itemView.getTop());
        assertTrue(shown(list), shown(list).contains("吸顶电脑甲"));
        assertTrue(shown(list), !shown(list).contains("吸顶手机"));

        // back up to the module tabs above, the tab row still on screen: a module picked there loads its floors and the
        // list stays where it is (nothing is left to scroll from the pick on the strip)
        View modules = PageRun.row(list, "multiModuleTab");
        int modulePosition = list.getChildAdapterPosition(modules);
        // The tab row must still be bound, so it is on screen when the module pick happens.
        assertNotNull(list.findViewHolderForAdapterPosition(tabPosition));
        PageRun.clickText(modules, "模块二");
        draw(list);
        RecyclerView.ViewHolder moduleRow = list.findViewHolderForAdapterPosition(modulePosition);
        assertNotNull("module tabs off screen: " + shown(list), moduleRow);
        // The module tab row is at the list's top after the pick, and its position did not move
        // away.
        assertEquals(0, moduleRow.itemView.getTop());
        assertTrue(shown(list), shown(list).contains("模块二商品甲"));

        // the flash-sale floor below: its session strip takes the top, the product tabs go back to their floor
        View sessionRow = PageRun.row(list, "ttt_shangpin_miaosha_tab");
        int sessionPosition = list.getChildAdapterPosition(sessionRow);
        BabelMiaoShaHoldonTopView sessions = PageRun.find(root, BabelMiaoShaHoldonTopView.class);
        scroll(list, sessionRow.getTop() + 10);
        // A second small step after the session row passed the top, drawn again before the strips
        // are read.
        scroll(list, 5);
        assertEquals(View.VISIBLE, sessions.getVisibility());
        assertTrue(PageRun.texts(sessions), PageRun.texts(sessions).startsWith("10:00"));
        // Only one strip is shown at a time: the session strip replaces the tab strip.
        assertTrue(pinned.getVisibility() != View.VISIBLE);
        // a session picked on the pinned strip: the session row comes to the list's top, the session's products below it
        PageRun.clickText(sessions, "20:00");
        draw(list);
        assertEquals(View.VISIBLE, sessions.getVisibility());
        assertEquals(0, list.findViewHolderForAdapterPosition(sessionPosition).itemView.getTop());
        assertTrue(shown(list), shown(list).contains("晚场甲"));

        // after a reload the tab floor pins again, with one strip (not one more per reload)
        PageRun.find(root, PullToRefreshParentRecyclerView.class).startRefresh();
        PageRun.settle();
        // The list is looked up again after the reload instead of reusing the earlier reference.
        list = PageRun.list(activity);
        scroll(list, PageRun.row(list, "ttt_normal_tab").getTop() + 20);
        // Counts every strip view in the whole decor tree, so a reload that added a second strip
        // would show 2.
        assertEquals(1, count(root, BabelFloatHoldonTopView.class));
        assertEquals("手机 | 电脑", PageRun.texts(PageRun.find(root, BabelFloatHoldonTopView.class)));
    }

    // J55/J56 by scrollBy (30 px steps, under a strip's height, so each handover is stepped into) over products two to a row,
    // down to the end and back up, three frames drawn at rest at each step: one strip at a time, none over the floor after
    // the flash sale, none left pinned at the top; a strip going on and off while the list rests fails it
    @Test
    public void scrollByDownAndUpPinsEachStripOnlyOverItsFloor() {
        BabelActivity activity = PageRun.open("activityId=sticky");
        RecyclerView list = PageRun.list(activity);
        View root = activity.getWindow().getDecorView();
        // The row lookup runs first; scrollToPosition(0) then puts the page back at its top before
        // stepping.
        PageRun.row(list, "ttt_normal_tab");
        list.scrollToPosition(0);
        draw(list);
        BabelFloatHoldonTopView tabs = PageRun.find(root, BabelFloatHoldonTopView.class);
        // Going down, tabs pin over their floor, then sessions pin over theirs, with no strip
        // between or after. Going up shows the same states in reverse.
        assertEquals("none tabs none sessions none", pinnedStates(list, root, tabs, 30));
        assertEquals("none sessions none tabs none", pinnedStates(list, root, tabs, -30));
    }

    // J55: a tab tapped in its row (not pinned) scrolls the list to the tab floor's row, not to the row at the tab's index
    @Test
    public void tabTappedInItsRowScrollsToItsFloor() {
        BabelActivity activity = PageRun.open("activityId=sticky");
        RecyclerView list = PageRun.list(activity);
        View tabRow = PageRun.row(list, "ttt_normal_tab");
        int tabPosition = list.getChildAdapterPosition(tabRow);
        // scrollBy by the row's top minus half the list height brings the row's top to about
        // mid-list.
        scroll(list, tabRow.getTop() - list.getHeight() / 2);
        int before = tabRow.getTop();
        PageRun.clickText(tabRow, "电脑");
        draw(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(tabPosition);
        assertNotNull("tab row off screen: " + shown(list), row);
        // Integer division. If the row's top was 700 before the tap, it must end between 0 and
        // 349, closer to the top by more than half.
        assertTrue(row.itemView.getTop() + " after " + before, row.itemView.getTop() >= 0 && row.itemView.getTop() < before / 2);
    }

    // multiModuleTab: the checked module's floors show under the tab strip and follow the tab
    @Test
    public void moduleTabShowsTheCheckedModulesFloors() {
        BabelActivity activity = PageRun.open("activityId=sticky");
        RecyclerView list = PageRun.list(activity);
        View tabs = PageRun.row(list, "multiModuleTab");
        PageRun.settle();
        // shown separates rows with " / ", so this needs the module title row directly followed by
        // its first product row.
        assertTrue(shown(list), shown(list).contains("模块一标题 / 模块一商品甲"));
        PageRun.clickText(tabs, "模块二");
        // After the pick, the tab row is followed by module two's products, and module one's
        // products are gone.
        assertTrue(shown(list), shown(list).contains("模块一 | 模块二 / 模块二商品甲"));
        assertTrue(shown(list), !shown(list).contains("模块一商品"));
    }

    /** A user's drag: scroll the list, then let the screen draw it (the pin is decided while the list draws). */
    private static void scroll(RecyclerView list, int dy) {
        list.scrollBy(0, dy);
        draw(list);
    }

    private static void draw(RecyclerView list) {
        PageRun.settle();
        // Drawing into a throwaway bitmap is what runs the list's draw-time logic; the pixels are
        // never read.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        PageRun.settle();
    }

    /** Scrolls by dy until the list's end, drawing three frames after each step; the pinned strip after each frame, each change once. */
    private static String pinnedStates(RecyclerView list, View root, BabelFloatHoldonTopView tabs, int dy) {
        // Starts with the state before any step, so an initial pin shows up as the first entry.
        String states = pinned(root, tabs);
        String last = states;
        // A positive dy walks down and a negative dy walks up, until the list can move no further
        // that way.
        while (list.canScrollVertically(dy)) {
            list.scrollBy(0, dy);
            for (int frame = 0; frame < 3; frame++) {
                // Advances the main looper's clock by about one 60 Hz frame before each of the
                // three draws at rest.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
                list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
                shadowOf(Looper.getMainLooper()).idle();
                String now = pinned(root, tabs);
                // A state is appended only when it differs from the last frame. A strip flickering
                // while the list rests adds entries and breaks the expected string.
                states += now.equals(last) ? "" : " " + now;
                last = now;
            }
        }
        return states;
    }

    private static String pinned(View root, BabelFloatHoldonTopView tabs) {
        BabelMiaoShaHoldonTopView sessions = PageRun.find(root, BabelMiaoShaHoldonTopView.class);
        // If both strips were visible, the result would be "tabssessions", which neither expected
        // sequence contains.
        String now = (tabs.getVisibility() == View.VISIBLE ? "tabs" : "")
                + (sessions != null && sessions.getVisibility() == View.VISIBLE ? "sessions" : "");
        return now.isEmpty() ? "none" : now;
    }

    private static int screenTop(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    private static int count(View view, Class<?> type) {
        // Counts the view itself as well as all of its descendants, recursively.
        int n = type.isInstance(view) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += count(((ViewGroup) view).getChildAt(i), type);
        }
        return n;
    }

    /** Texts of the list rows on screen. */
    private static String shown(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's texts are followed by " / ", including the last one, so contains checks
            // can span adjacent rows.
            out.append(PageRun.texts(list.getChildAt(i))).append(" / ");
        }
        return out.toString();
    }

}
