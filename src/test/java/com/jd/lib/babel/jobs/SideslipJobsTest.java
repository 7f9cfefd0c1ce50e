/*
 * Robolectric tests for the last floor of a page, the multiModuleSideslipTab floor and the feeds
 * floor, which hold their own nested floor list. Tab switches are made by clicking a tab's text
 * and are checked through PageRun.texts or the nested list's row keys. Two tests feed hand-built
 * MotionEvents to the outer list to check how a fling or a drag at the page's end passes into that
 * nested list. touch sends every event at list-local coordinates, so tab bounds are shifted into
 * the list's coordinates before a tap.
 */
package com.jd.lib.babel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.PageRun;
import com.jd.lib.babel.view.adapter.FloorAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J12 sideslip floors: the last floor of the page (multiModuleSideslipTab, feeds) shows its tab strip and the
 * checked tab's own floor list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SideslipJobsTest {

    @Test
    public void j12_sideslipTabShowsTheCheckedTabsFloors() {
        RecyclerView list = PageRun.list(PageRun.open("activityId=side"));
        // Rows are found by key, and the row is read again after each click rather than reusing
        // the earlier view.
        View floor = PageRun.row(list, "multiModuleSideslipTab");
        assertNotNull(floor);
        String first = PageRun.texts(floor);
        assertTrue(first.contains("会场A图 1") && first.contains("会场A下图 2"));

        PageRun.clickText(floor, "会场B");
        String second = PageRun.texts(PageRun.row(list, "multiModuleSideslipTab"));
        assertTrue(second.contains("会场B图 2"));
        assertFalse(second.contains("会场A图"));
    }

    @Test
    public void j12_feedsShowNestedRowsAndSwitchWithTheTabs() {
        RecyclerView list = PageRun.list(PageRun.open("activityId=side-feeds"));
        View floor = PageRun.row(list, "feeds");
        assertNotNull(floor);
        RecyclerView nested = PageRun.find(floor, RecyclerView.class);
        // The keys come in adapter order with duplicates kept, so the count and order of
        // good-stuff rows are both checked.
        assertEquals("ttt_feeds_second_tab, ttt_nest_feeds_goodStuff_1, ttt_nest_feeds_goodStuff_1, ttt_nest_feeds_goodStuff_1, ttt_nest_feeds_articletheme_4", keys(nested));
        assertTrue(PageRun.texts(floor).contains("推荐卡 3"));
        // a good-stuff card fills its row
        assertTrue(((View) PageRun.findText(floor, "推荐卡 1").getParent()).getWidth() > nested.getWidth() * 9 / 10);

        PageRun.clickText(floor, "新品");
        floor = PageRun.row(list, "feeds");
        assertEquals("ttt_feeds_second_tab, ttt_nest_feeds_detail_list_3, ttt_nest_feeds_detail_list_3", keys(PageRun.find(floor, RecyclerView.class)));
        // each detail-list row shows its own pair
        assertTrue(PageRun.texts(floor), PageRun.texts(floor).endsWith("新品 | 新品 1 | 新品 2 | 新品 3 | 新品 4"));

        PageRun.clickText(floor, "发现");
        floor = PageRun.row(list, "feeds");
        assertEquals("ttt_feeds_second_tab, ttt_nest_feeds_goodStuff_1, ttt_nest_feeds_goodStuff_1, ttt_nest_feeds_articletheme_5", keys(PageRun.find(floor, RecyclerView.class)));
        assertTrue(PageRun.texts(floor).contains("精选卡 2"));
        assertFalse(PageRun.texts(floor).contains("推荐卡"));
    }

    @Test
    public void rule_emptySideslipTabShowsNoFloorsOfTheTabBefore() {
        RecyclerView list = PageRun.list(PageRun.open("activityId=side"));
        PageRun.clickText(PageRun.row(list, "multiModuleSideslipTab"), "空会场");
        View floor = PageRun.row(list, "multiModuleSideslipTab");
        // After picking the empty tab, the nested list has no rows, and none of the previous tab's
        // floors are left over.
        assertEquals(0, PageRun.find(floor, RecyclerView.class).getAdapter().getItemCount());
        // Only the three tab labels remain in the floor's texts.
        assertEquals("会场A | 会场B | 空会场", PageRun.texts(floor));
    }

    // a fling at the end of the page goes on in the last floor's own list: the next tap, on another tab, switches
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void rule_tabTappedAfterAFlingIntoTheLastFloorSwitches() {
        RecyclerView list = PageRun.list(PageRun.open("activityId=side"));
        View floor = PageRun.row(list, "multiModuleSideslipTab");
        list.scrollBy(0, list.getHeight());
        Rect tab = PageRun.bounds(PageRun.findText(floor, "会场B"));
        // dispatchTouchEvent on the list takes list-local coordinates, so the tab's bounds are
        // shifted by the list's own offset.
        tab.offset(-PageRun.bounds(list).left, -PageRun.bounds(list).top);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            // Six events 10 ms apart: down at y=500, four moves, and up at y=200. That is 300 px
            // upward in 50 ms, fast enough to fling.
            touch(list, t + i * 10, i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, 500 - i * 60);
        }
        // The tap lands 5 px inside the tab's top-left corner and comes 50 ms after the fling's
        // last event.
        touch(list, t + 100, MotionEvent.ACTION_DOWN, tab.left + 5, tab.top + 5);
        touch(list, t + 150, MotionEvent.ACTION_UP, tab.left + 5, tab.top + 5);
        PageRun.settle();
        assertTrue(PageRun.texts(floor).contains("会场B图 2"));
    }

    // at the end of the page a drag over the last floor's own list moves that list while it can move that way, else the page
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void rule_dragOverTheLastFloorsListMovesThatListFirst() {
        RecyclerView list = PageRun.list(PageRun.open("activityId=side-feeds"));
        View floor = PageRun.row(list, "feeds");
        RecyclerView nested = PageRun.find(floor, RecyclerView.class);
        list.scrollBy(0, list.getHeight());
        // The finger moves up 300 px. The page is already at its end, so the floor stays at the
        // top and the nested list scrolls instead.
        drag(list, 450, 150);
        assertEquals(0, floor.getTop());
        assertTrue(nested.computeVerticalScrollOffset() > 0);
        // The first downward drag is taken by the nested list until it is back at its start; the
        // floor does not move.
        drag(list, 150, 450);
        assertEquals(0, nested.computeVerticalScrollOffset());
        assertEquals(0, floor.getTop());
        // The nested list can no longer move down, so this second drag moves the page and the
        // floor's top leaves 0.
        drag(list, 150, 450);
        assertTrue(floor.getTop() > 0);
    }

    /** A slow finger drag, held still before it lifts (no fling). */
    private static void drag(View view, int from, int to) {
        // Moves come in 30 steps 30 ms apart with integer positions; from 450 to 150, step 1 is at
        // 440. A last move at the same spot 300 ms later keeps the lift's velocity at about zero.
        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN, 100, from);
        for (int i = 1; i <= 30; i++) {
            touch(view, t + i * 30, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 30);
        }
        touch(view, t + 1200, MotionEvent.ACTION_MOVE, 100, to);
        touch(view, t + 1210, MotionEvent.ACTION_UP, 100, to);
        PageRun.settle();
    }

    private static void touch(View view, long time, int action, int x, int y) {
        // Each event reports its own time as both down time and event time, with meta state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    /** The row keys of the nested list. */
    private static String keys(RecyclerView nested) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < nested.getAdapter().getItemCount(); i++) {
            // Keys are joined with ", " in adapter order, so one string comparison checks the
            // rows, their order and their count.
            out.append(i > 0 ? ", " : "").append(((FloorAdapter) nested.getAdapter()).getItemKey(i));
        }
        return out.toString();
    }
}
