/*
 * Robolectric tests that open a page activity through PageRun with query-style parameters and
 * drive its floor list as a user would: scrolling, tapping tabs, pulling to refresh, hiding and
 * showing the fragment. They then check row texts, row positions, view visibility, started intents
 * and recorded events. The static helpers find rows by key prefix, scroll and settle, draw frames
 * and send touch sequences, and almost every action ends in PageRun.settle() so posted work has
 * run before an assertion reads the views. Tests share global state: the sign-in reset before each
 * test, the babel.data system property, the default event bus, and the lists on JDMtaUtils,
 * LoginUserHelper and RNFloorEngin. Tests read those lists by taking their size before an action
 * and indexing or counting from it.
 */
package com.jd.lib.babel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jd.lib.babel.PageRun;
import com.jd.lib.babel.common.base.ExpoEvent;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.activity.BabelActivity;
import com.jd.lib.babel.view.activity.BabelHead;
import com.jd.lib.babel.view.activity.BabelModuleFragment;
import com.jd.lib.babel.view.adapter.FloorAdapter;
import com.jd.lib.babel.view.view.BabelExceptionView;
import com.jd.lib.babel.view.view.BabelFloatHoldonTopView;
import com.jd.lib.babel.view.view.BabelFloatIcon;
import com.jd.lib.babel.view.view.ModuleFooterView;
import com.jd.lib.babel.view.view.floating.BabelFloatingBanner;
import com.jd.lib.babel.view.view.floating.BabelPlusFloatBanner;
import com.jd.lib.babel.view.view.nav.BabelBottomNavView;
import com.jd.lib.babel.view.view.nesting.PullToRefreshParentRecyclerView;
import com.jd.lib.babel.view.view.refresh.PullHeaderView;
import com.jd.lib.babel.view.view.tip.FloorTipView;
import com.jingdong.cleanmvp.common.BaseEvent;
import com.jingdong.common.XView.XView;
import com.jingdong.common.babelrn.entity.BabelRNEntity;
import com.jingdong.common.babelrn.module.RNFloorEngin;
import com.jingdong.common.babelrn.view.RNModuleView;
import com.jingdong.common.entity.JumpEntity;
import com.jingdong.common.login.LoginUserBase;
import com.jingdong.common.login.LoginUserHelper;
import com.jingdong.common.utils.CommonUtil;
import com.jingdong.jdsdk.mta.JDMtaUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The default window is 1400dp tall, so most of a page lays out at once; tests that need rows to
 * fall off screen override it with 640dp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PageJobsTest {

    @Before
    public void signOut() {
        // Signing out before every test keeps the login made in j21 from carrying into later
        // tests, which all start as signed out.
        LoginUserBase.signInForRun(null);
    }

    /** Collects the page events the module posts on the bus. */
    public static final class Events {
        /**
         * Each entry is "type@message", so an assertion checks both the event type and the page's
         * event tag, for example "babel_module_onpause@" followed by the presenter's tag.
         */
        public final List<String> seen = new ArrayList<>();

        /**
         * EventBus delivers posted events of this parameter type to methods named
         * onEventMainThread on the main thread, once the object is registered.
         */
        public void onEventMainThread(BaseEvent event) {
            seen.add(event.getType() + "@" + event.getMessage());
        }
    }

    // ---- helpers -------------------------------------------------------------------------

    private static View decor(BabelActivity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Only the activity's top-level fragments are searched, and the first BabelModuleFragment
     * wins; with top tabs this is the outer fragment, whose child manager holds the tab pages, as
     * j25 relies on. Returns null when there is none.
     */
    private static BabelModuleFragment fragment(BabelActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BabelModuleFragment) {
                return (BabelModuleFragment) f;
            }
        }
        return null;
    }

    /** Module ids of the floors in the list, in order. */
    private static List<String> moduleIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        FloorAdapter adapter = (FloorAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            FloorEntity floor = adapter.getFloor(i);
            // One module can fill several adapter rows, so runs of the same moduleId collapse to
            // one entry. Rows with no floor are skipped. Example: rows a, a, null, b, a give [a,
            // b, a], because only the last added id is compared.
            if (floor != null && (ids.isEmpty() || !floor.moduleId.equals(ids.get(ids.size() - 1)))) {
                ids.add(floor.moduleId);
            }
        }
        return ids;
    }

    /** Texts of all rows whose key starts with prefix (each scrolled on screen). */
    private static List<String> rowTexts(RecyclerView list, String prefix) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
            // each matching row is scrolled to and settled before its text is read. This leaves
            // the list scrolled to the last match.
            if (PageRun.key(list, i).startsWith(prefix)) {
                list.scrollToPosition(i);
                PageRun.settle();
                texts.add(PageRun.texts(list.findViewHolderForAdapterPosition(i).itemView));
            }
        }
        return texts;
    }

    /** Scrolls to the footer (the user reaching the bottom), as often as asked. */
    private static void scrollToBottom(RecyclerView list, int times) {
        for (int i = 0; i < times; i++) {
            // The item count is read again on every pass because reaching the footer may append a
            // page of floors, which moves the footer further down.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            PageRun.settle();
        }
    }

    /** The adapter position of the first row whose key starts with prefix, or -1. */
    private static int position(RecyclerView list, String prefix) {
        // Callers use the result without checking it, so a missing key only shows up later, when
        // position -1 gives no holder or a wrong key.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (PageRun.key(list, i).startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }

    private static int firstVisible(RecyclerView list) {
        return ((GridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private static void scrollDown(RecyclerView list) {
        // Eight steps of 500 px scroll about 4000 px down, far enough for j14's back-to-top button
        // to appear. Each step settles before the next.
        for (int i = 0; i < 8; i++) {
            list.scrollBy(0, 500);
            PageRun.settle();
        }
    }

    /** Draws one frame of the window, as the screen does: an animated pager scroll moves on frames. */
    private static void frame(BabelActivity activity) {
        View window = decor(activity);
        // The bitmap matches the window's size and is then dropped; only the side effects of
        // drawing matter. Bitmap.createBitmap throws if the window has zero width or height, so
        // the window must already be laid out.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        PageRun.settle();
    }

    /**
     * Down to the end of the first page of floors, the tab floor's strip pinned (the footer shows and asks for the next
     * page), and 电脑 picked on that strip while the page loads.
     */
    private static void pickOnThePinnedStripWhileTheNextPageLoads(BabelActivity activity, RecyclerView list) {
        // Scrolls 30 px per pass until the last adapter row, the footer, has a holder. A frame is
        // drawn before each step so the pinned strip can appear while the tab floor passes the
        // top. Reaching the footer is what asks for the next page.
        while (list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1) == null) {
            frame(activity);
            list.scrollBy(0, 30);
        }
        // The tap happens before any settle, so the request for the next page is still pending
        // when 电脑 is picked.
        PageRun.findText(PageRun.find(decor(activity), BabelFloatHoldonTopView.class), "电脑").performClick();
    }

    private static void pull(View view) {
        // All events share one down time t. Each event time is t plus the finger's y, so times
        // rise with the drag.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Moves go from y 120 to 900 in 60 px steps, 14 moves in all, dragging 800 px below the
        // down point at 100. That is far enough to pass the refresh threshold that j11's short
        // pull stays under.
        for (int y = 120; y <= 900; y += 60) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The finger lifts at t + 1000, after the last move at t + 900, and the settle then lets
        // the refresh run to its end.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
        PageRun.settle();
    }

    // ---- jobs ----------------------------------------------------------------------------

    @Test
    public void j09_pageLoadsAndShowsItsFloors() {
        RecyclerView list = PageRun.list(PageRun.open("activityId=page"));
        // Rows are found by their key prefix; each check reads the joined texts of the first row
        // with that key.
        assertEquals("楼层页首屏", PageRun.texts(PageRun.row(list, "loucengbiaoti")));
        assertTrue(PageRun.texts(PageRun.row(list, "signIn_1")).contains("签到 1"));
        assertTrue(PageRun.texts(PageRun.row(list, "timeline")).contains("20:00 - 22:00\n晚场\n秒杀"));
        assertTrue(PageRun.texts(PageRun.row(list, "outfit_buy_0")).contains("搭配购 3"));
        assertTrue(PageRun.texts(PageRun.row(list, "new_user_interest")).contains("新人权益 2"));
        assertTrue(PageRun.texts(PageRun.row(list, "ttt_compose_goodStuff")).contains("组合好物 1"));
        // a page whose answer has no head shows no title bar over its floors
        assertNull(PageRun.find(decor(PageRun.open("activityId=ads-empty")), BabelHead.class));
    }

    @Test
    public void j10_emptyPageShowsTheExceptionFloor() {
        RecyclerView list = PageRun.list(PageRun.open("activityId=page-empty"));
        View row = PageRun.row(list, "ttt_exception");
        assertTrue(row instanceof BabelExceptionView);
        // The exception floor fills the whole list width rather than wrapping its content.
        assertEquals(list.getWidth(), row.getWidth());
        assertTrue(PageRun.texts(row).contains("活动太火爆"));
    }

    @Test
    public void j11_pullToRefreshReloadsThePage() {
        BabelActivity activity = PageRun.open("activityId=page-more");
        RecyclerView.Adapter<?> before = PageRun.list(activity).getAdapter();
        PullToRefreshParentRecyclerView pull = PageRun.find(decor(activity), PullToRefreshParentRecyclerView.class);
        // a short pull that lasts past a frame stays below the header's height: no refresh
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 140, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, 150, 0));
        PageRun.settle();
        // The settle in the middle lets a frame pass while the finger is held about 55 px down, so
        // the pull is checked at rest and not only while it moves.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 100, 155, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 100, 155, 0));
        PageRun.settle();
        // A finished refresh installs a new adapter, as the next checks show, so the same adapter
        // here means that no reload ran.
        assertSame(before, PageRun.list(activity).getAdapter());
        pull(pull);
        RecyclerView list = PageRun.list(activity);
        assertTrue(list.getAdapter() != before);
        // After the reload ends the container must leave its refreshing state; otherwise its
        // header stays open.
        assertFalse(pull.isRefreshing());
        assertEquals("分页楼层 1", PageRun.texts(PageRun.row(list, "loucengbiaoti")));
        // in a top tab's page the pull asks again for that page, which ends its own pull
        activity = PageRun.open("activityId=page-tabs");
        frame(activity);
        list = PageRun.list(activity);
        before = list.getAdapter();
        View tabPull = list;
        // The walk goes up the parents from this tab page's own list, so the pull reaches the
        // container that holds it. A cast of a non-view parent would throw.
        while (!(tabPull instanceof PullToRefreshParentRecyclerView)) {
            tabPull = (View) tabPull.getParent();
        }
        pull(tabPull);
        assertTrue(PageRun.list(activity).getAdapter() != before);
        assertFalse(((PullToRefreshParentRecyclerView) tabPull).isRefreshing());
    }

    @Test
    public void j12_bottomLoadsTheNextPageOfFloors() {
        RecyclerView list = PageRun.list(PageRun.open("activityId=page-more"));
        // The first page answers with four modules; one trip to the footer brings four more,
        // making eight.
        assertEquals(4, moduleIds(list).size());
        scrollToBottom(list, 1);
        assertEquals(8, moduleIds(list).size());
        // The last title row read after the next page is that page's fourth, 分页楼层 4.
        List<String> titles = rowTexts(list, "loucengbiaoti");
        assertEquals("分页楼层 4", titles.get(titles.size() - 1));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void j12_endlessFeedLoadsProductsTwoPerRowAndPerTab() {
        BabelActivity activity = PageRun.open("activityId=page");
        RecyclerView list = PageRun.list(activity);
        scrollToBottom(list, 3);
        List<String> products = rowTexts(list, "shangpin_wuxianxiala_0");
        // Three trips to the footer give nine products, so the ninth starts with 推荐 9.
        assertEquals(9, products.size());
        assertTrue(products.get(8).startsWith("推荐 9"));
        View first = PageRun.row(list, "shangpin_wuxianxiala_0");
        // Narrower than half the list, so the feed lays its products two per row.
        assertTrue(first.getWidth() < list.getWidth() / 2);
        // with the tab row at the top, its strip is pinned over the list: tap 数码 and then 家电 there, before 数码's products come
        int tabRow = list.getChildAdapterPosition(PageRun.row(list, "ttt_wuxian_tab"));
        View pinned = PageRun.find(decor(activity), BabelFloatHoldonTopView.class);
        PageRun.findText(pinned, "数码").performClick();
        PageRun.findText(pinned, "家电").performClick();
        PageRun.settle();
        // 家电's products come (数码's answer is not waited for), and with them the tab row goes up to the list's top
        assertEquals(0, list.findViewHolderForAdapterPosition(tabRow).itemView.getTop());
        // The row two below the tab row is the first product; the row just below it is the second
        // row of tabs that is clicked later.
        assertTrue(PageRun.texts(list.findViewHolderForAdapterPosition(tabRow + 2).itemView).startsWith("家电 1"));
        scrollToBottom(list, 2);
        products = rowTexts(list, "shangpin_wuxianxiala_0");
        // After 家电 is picked and the list is scrolled to the footer twice, only three products
        // exist, the first being 家电 1.
        assertEquals(3, products.size());
        assertTrue(products.get(0).startsWith("家电 1"));
        // picks in the row of tabs whose products have not come: once they come (or 暂无数据), the tab row stands where
        // the tap puts it: for a second tab where it was, for a tab at the offset its scroll aims at (the head's)
        ((GridLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(tabRow, 200);
        PageRun.settle();
        PageRun.clickText(list.findViewHolderForAdapterPosition(tabRow + 1).itemView, "新品");
        // For the second row of tabs the tab row stays at the 200 px it had when 新品 was picked.
        assertEquals(200, list.findViewHolderForAdapterPosition(tabRow).itemView.getTop());
        assertTrue(PageRun.texts(list.findViewHolderForAdapterPosition(tabRow + 2).itemView).startsWith("新品 1"));
        PageRun.clickText(list.findViewHolderForAdapterPosition(tabRow).itemView, "数码");
        // Picking 数码 on the tab row itself aims its scroll at the head offset, so the row ends at
        // the fragment's getHeadOffset().
        assertEquals(fragment(activity).getHeadOffset(), list.findViewHolderForAdapterPosition(tabRow).itemView.getTop());
        assertEquals("暂无数据", PageRun.texts(list.findViewHolderForAdapterPosition(tabRow + 2).itemView));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void j12_pickedTabRowMovesOnlyForItsOwnProducts() {
        BabelActivity activity = PageRun.open("activityId=page-picks");
        RecyclerView list = PageRun.list(activity);
        // 电脑 picked on the pinned strip while the next page loads (its products are in the page) and the list dragged back
        // 30 px: the next page comes, its module floor shows and loads its tabs, the feed its products, and the tab row stays
        int tabRow = position(list, "ttt_normal_tab");
        pickOnThePinnedStripWhileTheNextPageLoads(activity, list);
        // The drag back happens before any settle, and the tab row's top is read right after it,
        // so the arriving page is measured against where the user left the row.
        list.scrollBy(0, -30);
        int top = list.findViewHolderForAdapterPosition(tabRow).itemView.getTop();
        PageRun.settle();
        int modules = position(list, "multiModuleTab");
        // The module floor has loaded its tabs and the floors of its first module, whose title row
        // follows it.
        assertTrue(PageRun.key(list, modules + 1).startsWith("loucengbiaoti"));
        assertEquals(top, list.findViewHolderForAdapterPosition(tabRow).itemView.getTop());
        // The pick made while the page loaded gave the feed 电脑's products, the first shown just
        // below the tab row.
        assertTrue(PageRun.texts(list.findViewHolderForAdapterPosition(tabRow + 1).itemView).startsWith("电脑 1"));
        // the feed at the end of that page, its tab row at 300: 家电 picked and 推荐 again before 家电's answer, which changes
        // nothing under 推荐; 家电 picked there, its products' request fails; scrolled back up to the module floor, 模块二
        // picked: its floors come and the list stays
        int feedTab = position(list, "ttt_wuxian_tab");
        ((GridLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(feedTab, 300);
        PageRun.settle();
        View feedTabs = list.findViewHolderForAdapterPosition(feedTab).itemView;
        View recommended = PageRun.findText(feedTabs, "推荐");
        PageRun.findText(feedTabs, "家电").performClick();
        recommended.performClick();
        scrollToBottom(list, 1);
        // 推荐 was picked back before 家电's answer came, so the feed still ends normally and the
        // footer shows its end text.
        assertEquals("已经到底了", PageRun.texts(list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView));
        ((GridLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(feedTab, 300);
        PageRun.settle();
        PageRun.clickText(list.findViewHolderForAdapterPosition(feedTab).itemView, "家电");
        // The failed request for 家电's products turns the footer into its retry text.
        assertEquals("加载失败，点击重试", PageRun.texts(list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView));
        // Scrolls up 30 px per pass, drawing a frame first, until the module floor has a holder
        // again. Its top is then recorded before 模块二 is picked.
        while (list.findViewHolderForAdapterPosition(modules) == null) {
            frame(activity);
            list.scrollBy(0, -30);
        }
        top = list.findViewHolderForAdapterPosition(modules).itemView.getTop();
        PageRun.clickText(list.findViewHolderForAdapterPosition(modules).itemView, "模块二");
        // Checked first so that a floor scrolled away fails with a message rather than a null
        // pointer on the next line.
        assertNotNull("module floor off screen", list.findViewHolderForAdapterPosition(modules));
        assertEquals(top, list.findViewHolderForAdapterPosition(modules).itemView.getTop());
        assertTrue(PageRun.texts(list.findViewHolderForAdapterPosition(modules + 1).itemView).startsWith("模块二 1"));
    }

    // a tab picked on an inline tab floor's pinned strip while the next page of floors loads goes with that wait, as it ends:
    // the page comes, its answer fails (no data folder), or the page is refreshed. A module floor above, picked after, keeps
    // its place when its floors come
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void rule_tabRowPickIsDroppedWhenTheWaitForTheNextPageEnds() {
        // The property names the folder that answers come from; it is saved so every pass can
        // restore it.
        String data = System.getProperty("babel.data");
        // Pass 0 lets the next page come, pass 1 points the data at a folder "/none" so the answer
        // fails, and pass 2 starts a refresh before the answer is used.
        for (int end = 0; end < 3; end++) {
            BabelActivity activity = PageRun.open("activityId=page-pick-drop");
            RecyclerView list = PageRun.list(activity);
            // The property is set only after the page opened, so the first page still loads from
            // the real data and only the next page's answer is affected.
            System.setProperty("babel.data", end == 1 ? data + "/none" : data);
            pickOnThePinnedStripWhileTheNextPageLoads(activity, list);
            if (end == 2) {
                PageRun.find(decor(activity), PullToRefreshParentRecyclerView.class).startRefresh();
            }
            PageRun.settle();
            // Restored after the settle so the module floor's request and the next pass read the
            // real data.
            System.setProperty("babel.data", data);
            int modules = position(list, "multiModuleTab");
            // Back at the top, the module floor is on screen and its top can be recorded before
            // 模块二 is picked.
            list.scrollToPosition(0);
            PageRun.settle();
            int top = list.findViewHolderForAdapterPosition(modules).itemView.getTop();
            PageRun.clickText(list.findViewHolderForAdapterPosition(modules).itemView, "模块二");
            assertNotNull("module floor off screen", list.findViewHolderForAdapterPosition(modules));
            assertEquals(top, list.findViewHolderForAdapterPosition(modules).itemView.getTop());
        }
    }

    @Test
    public void j12_waterfallFeedLoadsInTwoColumns() {
        RecyclerView list = PageRun.list(PageRun.open("activityId=page-water"));
        scrollToBottom(list, 3);
        List<String> products = rowTexts(list, "staggered_waterfall_flow_0");
        assertEquals(6, products.size());
        assertTrue(products.get(5).startsWith("瀑布 6"));
        // Each waterfall product is at most half the list's width, so they sit in two columns.
        assertTrue(PageRun.row(list, "staggered_waterfall_flow_0").getWidth() <= list.getWidth() / 2);
        // The tab floor's texts joined with " | " give both tab names.
        assertEquals("瀑布 | 瀑布二", PageRun.texts(PageRun.row(list, "ttt_waterfalls_tab")));
        PageRun.clickText(PageRun.row(list, "ttt_waterfalls_tab"), "瀑布二");
        // After 瀑布二 is picked its feed holds only two products.
        assertEquals(2, rowTexts(list, "staggered_waterfall_flow_0").size());
        assertTrue(PageRun.texts(PageRun.row(list, "staggered_waterfall_flow_0")).startsWith("瀑布乙 1"));
    }

    @Test
    public void j13_floorIdScrollsToTheFloor() {
        RecyclerView list = PageRun.list(PageRun.open("activityId=page", "floorId=m_target"));
        int target = ((FloorAdapter) list.getAdapter()).getFloorPosition("m_target");
        // A floorId parameter opens the list already scrolled past its first row, with the target
        // floor's holder laid out.
        assertTrue(firstVisible(list) > 0);
        assertNotNull(list.findViewHolderForAdapterPosition(target));
    }

    @Test
    public void j14_backToTopReturnsToTheFirstFloor() {
        BabelActivity activity = PageRun.open("activityId=page");
        RecyclerView list = PageRun.list(activity);
        scrollDown(list);
        View button = findBackToTop(activity);
        // After scrolling about 4000 px the back-to-top button is shown.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        PageRun.settle();
        assertEquals(0, firstVisible(list));
        // layoutConfig: backToTop "0" keeps the button hidden, refreshBgColor colours what the pull reveals, not the page
        BabelActivity configured = PageRun.open("activityId=page-layout");
        scrollDown(PageRun.list(configured));
        assertEquals(View.GONE, findBackToTop(configured).getVisibility());
        View pullArea = PageRun.find(decor(configured), PullHeaderView.class);
        // The layout config colours the pull header gold, while the page container keeps its own
        // grey background.
        assertEquals(0xffffd700, ((ColorDrawable) pullArea.getBackground()).getColor());
        View page = PageRun.find(decor(configured), PullToRefreshParentRecyclerView.class);
        assertEquals(0xfff2f2f2, ((ColorDrawable) page.getBackground()).getColor());
    }

    private static View findBackToTop(BabelActivity activity) {
        // The back-to-top button is the first child of the babel_module_float container.
        ViewGroup floats = (ViewGroup) decor(activity).findViewById(com.jd.lib.babel.R.id.babel_module_float);
        return floats.getChildAt(0);
    }

    @Test
    public void j15_pageTabsShowTheSelectedTabsPage() {
        BabelActivity activity = PageRun.open("activityId=page-tabs");
        assertEquals("乙页的楼层", PageRun.texts(PageRun.row(PageRun.list(activity), "loucengbiaoti")));
        // Tapping the tab label starts a pager scroll; the frame drawn next lets it move so the
        // new page's list is the one PageRun.list finds.
        PageRun.clickText(decor(activity), "丙页签");
        frame(activity);
        assertEquals("丙页的楼层", PageRun.texts(PageRun.row(PageRun.list(activity), "loucengbiaoti")));
    }

    @Test
    public void j16_floatIconShowsCountsAndJumps() {
        BabelActivity activity = PageRun.open("activityId=page");
        BabelFloatIcon icon = PageRun.find(decor(activity), BabelFloatIcon.class);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // Opening the page stored a float icon count under a preference key that is the JSON of
        // the float icon's activityId.
        assertTrue(CommonUtil.getStringFromPreference("{\"activityId\":\"page-float\"}", "").contains("floaticon_totaltimes"));
        // Taking the size first makes EVENTS.get(events) the first event recorded by the click.
        int events = JDMtaUtils.EVENTS.size();
        icon.performClick();
        PageRun.settle();
        assertEquals("Babel_FloatIcon", JDMtaUtils.EVENTS.get(events).eventId);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("page-float", next.getStringExtra("activityId"));
    }

    @Test
    public void j17_floatingBannerShowsAtTheBottomAndJumps() {
        BabelActivity activity = PageRun.open("activityId=page");
        BabelFloatingBanner banner = PageRun.find(decor(activity), BabelFloatingBanner.class);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's bottom edge meets its parent's height, so it sits at the bottom of its
        // container.
        assertEquals(((View) banner.getParent()).getHeight(), banner.getBottom());
        banner.getChildAt(0).performClick();
        PageRun.settle();
        assertEquals("page-banner", shadowOf(activity).getNextStartedActivity().getStringExtra("activityId"));
    }

    @Test
    public void j18_plusGuideBannerShowsAndCloses() {
        BabelActivity activity = PageRun.open("activityId=page-guide");
        BabelPlusFloatBanner guide = PageRun.find(decor(activity), BabelPlusFloatBanner.class);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // The last child of the guide banner is its close control.
        guide.getChildAt(guide.getChildCount() - 1).performClick();
        PageRun.settle();
        assertEquals(View.GONE, guide.getVisibility());
        pull(PageRun.find(decor(activity), PullToRefreshParentRecyclerView.class));
        // After a pull refresh the guide banner is gone from the view tree, not just hidden.
        assertNull(PageRun.find(decor(activity), BabelPlusFloatBanner.class));
    }

    @Test
    public void j19_bottomNavShowsTabsAndJumps() {
        BabelActivity activity = PageRun.open("activityId=page");
        BabelBottomNavView nav = PageRun.find(decor(activity), BabelBottomNavView.class);
        // The bottom bar's texts show its two tabs joined with " | ".
        assertEquals("首页 | 会场", PageRun.texts(nav));
        int events = JDMtaUtils.EVENTS.size();
        PageRun.clickText(nav, "会场");
        PageRun.settle();
        // The click records the bottom navigation event first, then starts the page named by the
        // tab.
        assertEquals("Babel_BottomNevigation", JDMtaUtils.EVENTS.get(events).eventId);
        assertEquals("page-more", shadowOf(activity).getNextStartedActivity().getStringExtra("activityId"));
    }

    /** The XView entry picture, laid last over the page's list. */
    private static View xViewEntry(BabelActivity activity) {
        ViewGroup layout = (ViewGroup) decor(activity).findViewById(com.jd.lib.babel.R.id.babel_module_contents);
        // The entry is the last child of the babel_module_contents layout, which is why it is
        // drawn over the list.
        return layout.getChildAt(layout.getChildCount() - 1);
    }

    @Test
    public void j20_xViewEntryPreloadsOnWifiAndShowsOnTap() {
        // On wifi the XView is created ahead of time with its url tag but kept GONE; the tap only
        // makes it visible.
        PageRun.network(ConnectivityManager.TYPE_WIFI);
        BabelActivity activity = PageRun.open("activityId=page-xview");
        XView xView = PageRun.find(decor(activity), XView.class);
        assertEquals("https://xview.page/tap", xView.getTag(com.jd.lib.babel.common.utils.ImageUtils.XVIEW_URL_TAG));
        assertEquals(View.GONE, xView.getVisibility());
        xViewEntry(activity).performClick();
        assertEquals(View.VISIBLE, xView.getVisibility());
        PageRun.network(ConnectivityManager.TYPE_MOBILE);
        activity = PageRun.open("activityId=page-xview");
        // On a mobile network no XView exists before the tap; the tap creates one and shows it.
        assertNull(PageRun.find(decor(activity), XView.class));
        xViewEntry(activity).performClick();
        assertEquals(View.VISIBLE, PageRun.find(decor(activity), XView.class).getVisibility());
    }

    @Test
    public void j21_floorXViewWaitsForLogin() {
        BabelActivity activity = PageRun.open("activityId=page-more");
        JumpEntity jump = new JumpEntity();
        // The jump's params carry the XView url and the module it belongs to as a JSON string.
        jump.params = "{\"xViewUrl\":\"https://xview.page/floor\",\"moduleId\":\"m_p1\"}";
        // Posting with the presenter's event tag routes the event to this page's fragment and not
        // to another open page.
        String tag = fragment(activity).getPresenter().getEventTag();
        int requests = LoginUserHelper.getInstance().loginRequests.size();
        EventBus.getDefault().post(new ExpoEvent("tapXView", tag, jump));
        PageRun.settle();
        assertNull(PageRun.find(decor(activity), XView.class));
        // Signed out, the tap only adds one login request and creates no XView.
        assertEquals(requests + 1, LoginUserHelper.getInstance().loginRequests.size());
        LoginUserBase.signInForRun("page_xview_user");
        // Signing in during the run lets the waiting XView be created on the next settle.
        PageRun.settle();
        assertNotNull(PageRun.find(decor(activity), XView.class));
    }

    @Test
    public void j22_floorTipShowsAndScrollsToItsFloor() {
        BabelActivity activity = PageRun.open("activityId=page-tip");
        FloorTipView tip = PageRun.find(decor(activity), FloorTipView.class);
        // The floor the tip points at is not laid out at first; tapping the tip hides the tip and
        // scrolls that floor into the list.
        assertNull(PageRun.findText(PageRun.list(activity), "提示指向的楼层"));
        PageRun.clickText(tip, "去看看下面的楼层");
        assertEquals(View.GONE, tip.getVisibility());
        assertNotNull(PageRun.findText(PageRun.list(activity), "提示指向的楼层"));
    }

    @Test
    public void j23_reactNativeFloorIsLoaded() {
        // The engine keeps its loaded floors across tests, so the count is taken first and only
        // this page's addition is checked.
        int before = RNFloorEngin.getInstance().loadedFloors.size();
        BabelActivity activity = PageRun.open("activityId=page");
        List<BabelRNEntity> loaded = RNFloorEngin.getInstance().loadedFloors;
        assertEquals(before + 1, loaded.size());
        assertEquals("PageRnFloor", loaded.get(loaded.size() - 1).moduleName);
        // the rnModule floor's view comes from the RN manager, for the floor's module and data
        RNModuleView module = PageRun.find(PageRun.row(PageRun.list(activity), "rnModule"), RNModuleView.class);
        assertEquals("PageRnModule", module.moduleName);
        assertEquals("{\"floor\":\"m_rn\"}", module.data);
    }

    @Test
    public void j24_personalDataUpdatesTheCouponState() {
        // the page's userData marks the second coupon taken: it shows 已抢光, the first one can be received
        String coupons = PageRun.texts(PageRun.row(PageRun.list(PageRun.open("activityId=page")), "coupon_new"));
        // Coupon texts are joined with " | ", and each coupon's lines with a newline.
        assertEquals("¥10 | 满99可用\n全品类 | 立即领取 | ¥20 | 满199可用\n家电 | 已抢光", coupons);
    }

    /** Hides and shows the page fragment, recording the events posted meanwhile. */
    private static Events hideAndShow(BabelActivity activity, BabelModuleFragment fragment) {
        Events events = new Events();
        // Registering before the transactions catches events posted while they commit; commitNow
        // runs each hide or show at once, in order.
        EventBus.getDefault().register(events);
        try {
            activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
            activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
            PageRun.settle();
        } finally {
            // Unregistering in finally keeps this recorder off the shared bus even when a
            // transaction throws.
            EventBus.getDefault().unregister(events);
        }
        return events;
    }

    @Test
    public void j25_hideAndShowPostThePageEvents() {
        BabelActivity activity = PageRun.open("activityId=page-more");
        BabelModuleFragment fragment = fragment(activity);
        String tag = fragment.getPresenter().getEventTag();
        Events events = hideAndShow(activity, fragment);
        // The resume event must come after the pause, so it is looked for only from the pause's
        // index on.
        int pause = events.seen.indexOf("babel_module_onpause@" + tag);
        assertTrue(pause >= 0);
        assertTrue(events.seen.subList(pause, events.seen.size()).contains("babel_module_onresume@" + tag));
        // with top tabs only the picked tab's page is shown again, and the tab stays the picked one
        activity = PageRun.open("activityId=page-tabs");
        PageRun.clickText(decor(activity), "丙页签");
        frame(activity);
        fragment = fragment(activity);
        List<Integer> selected = new ArrayList<>();
        // The listener is added after 丙页签 is selected, so it records only selections made during
        // the hide and show.
        PageRun.find(decor(activity), ViewPager.class).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        events = hideAndShow(activity, fragment);
        int shown = 0;
        // Counts the tab pages whose own event tag got a resume event; the cast takes every child
        // fragment to be a BabelModuleFragment.
        for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
            if (events.seen.contains("babel_module_onresume@" + ((BabelModuleFragment) page).getPresenter().getEventTag())) {
                shown++;
            }
        }
        assertEquals(1, shown);
        // The list is the message, so a failure prints the pages the pager moved to.
        assertTrue(selected.toString(), selected.isEmpty());
    }

    @Test
    public void j26_widerScreenRelaysTheFloors() {
        BabelActivity activity = PageRun.open("activityId=page-more");
        RecyclerView list = PageRun.list(activity);
        int narrow = PageRun.row(list, "jiange").getHeight();
        // Changing the qualifiers does not reach the fragment by itself, so onConfigurationChanged
        // is called on it directly.
        RuntimeEnvironment.setQualifiers("w480dp-h1400dp");
        fragment(activity).onConfigurationChanged(activity.getResources().getConfiguration());
        PageRun.settle();
        // The spacer's height scales with the width, 480/360; for example 30 px becomes 40, with 2
        // px allowed for rounding.
        assertEquals(narrow * 480 / 360, PageRun.row(list, "jiange").getHeight(), 2);
    }

    // ---- rules ---------------------------------------------------------------------------

    @Test
    public void rule_badFloorsAreDroppedAndTheRestShown() {
        List<String> ids = moduleIds(PageRun.list(PageRun.open("activityId=page")));
        // Floors with bad data are dropped while their good neighbour m_limit stays.
        assertTrue(ids.contains("m_limit"));
        assertFalse(ids.contains("m_limit_bad"));
        assertFalse(ids.contains("m_coupon_bad"));
        assertFalse(ids.contains("m_compose_bad"));
    }

    @Test
    public void rule_unknownActivityAndServerErrorShowTheExceptionFloor() {
        for (String id : new String[]{"page-nosuch", "page-gone"}) {
            RecyclerView list = PageRun.list(PageRun.open("activityId=" + id));
            // Both an unknown activity and a server error leave a single row, the exception floor.
            assertEquals(id, 1, list.getAdapter().getItemCount());
            assertTrue(id, PageRun.row(list, "ttt_exception") instanceof BabelExceptionView);
        }
    }

    @Test
    public void rule_noNextPageWhenThereIsNoMore() {
        RecyclerView list = PageRun.list(PageRun.open("activityId=page-more"));
        // Five trips to the footer load every page, 14 modules; two more trips add nothing.
        scrollToBottom(list, 5);
        assertEquals(14, moduleIds(list).size());
        scrollToBottom(list, 2);
        assertEquals(14, moduleIds(list).size());
        View footer = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        assertTrue(footer instanceof ModuleFooterView);
        // Once no page is left, the footer row is a ModuleFooterView with the end text.
        assertEquals("已经到底了", PageRun.texts(footer));
    }

    // a module tab floor on the first page of floors loads its module's floors beside the page's paging: the next page
    // still comes, and a module without floors leaves the page's footer as it is
    @Test
    public void rule_moduleTabFloorLeavesThePageFooterAlone() {
        RecyclerView list = PageRun.list(PageRun.open("activityId=page-modules"));
        // The texts of every row are joined in order, so one string shows the module floor's rows
        // between the two pages and the footer.
        assertEquals("第一页 | 模块一 | 空模块 | 模块一楼层 | 第二页 | 已经到底了", PageRun.texts(list));
        PageRun.clickText(PageRun.row(list, "multiModuleTab"), "空模块");
        // Picking the empty module removes 模块一's floor but leaves the second page and the footer
        // as they were.
        assertEquals("第一页 | 模块一 | 空模块 | 第二页 | 已经到底了", PageRun.texts(list));
    }

    @Test
    public void rule_uniqueKeyFindsItsHolder() {
        RecyclerView list = PageRun.list(PageRun.open("activityId=page-side"));
        // The key with its unique suffix still finds the module tab floor's holder.
        View tab = PageRun.row(list, "multiModuleTab_ttt_unique_");
        assertNotNull(tab);
        assertTrue(PageRun.texts(tab).contains("普通二"));
    }
}
