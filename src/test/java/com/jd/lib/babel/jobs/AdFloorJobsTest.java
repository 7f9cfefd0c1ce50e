/*
 * Drives the ad, title, search, hot-zone, category and carousel floors through Robolectric. Each
 * test opens a page with open, which stores the activity and list fields that started, adCell and
 * the tests read afterward, so open must run first. The test then acts on a row by click or by
 * synthetic touch and checks the Intent it started, the toast and the last analytics event PageRun
 * recorded under an event id. Before each test the sign-in is reset, and tests that need a user
 * sign in themselves. visibleChildren and loadedPictures count views in a row's hierarchy to check
 * what a floor shows.
 */
package com.jd.lib.babel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.PageRun;
import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jd.lib.babel.view.activity.BabelActivity;
import com.jd.lib.babel.view.adapter.FloorAdapter;
import com.jd.lib.babel.view.view.BabelActivityNotifyButton;
import com.jd.lib.babel.view.view.floor.BabelAdFloorView;
import com.jd.lib.babel.view.view.floor.BabelFloorImageView;
import com.jingdong.common.deeplinkhelper.DeepLinkProductListHelper;
import com.jingdong.common.login.LoginUserBase;
import com.jingdong.common.login.LoginUserHelper;
import com.jingdong.common.utils.JDReminderNewUtils;
import com.jingdong.jdsdk.mta.JDMtaUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Ad, title, search, hot-zone, category and carousel floors of the page "ads" (stubs/data/pages/ads.json).
 * NATIVE graphics: only then is the window visible and do Fresco's pictures decode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdFloorJobsTest {

    /**
     * Resets the user before each test, so tests that never call signInForRun start from the same
     * signed-out state. signedOutFollowRequestsLogin relies on that state.
     */
    @Before
    public void signOut() {
        LoginUserBase.signInForRun(null);
    }

    /**
     * Both fields stay null until open runs. They are then shared by every helper within the same
     * test.
     */
    private BabelActivity activity;
    private RecyclerView list;

    /**
     * Loads the page by activityId, stores the activity and its list, and returns the first row
     * whose key starts with keyPrefix. If no row matches, it fails with the prefix as the message.
     */
    private View open(String page, String keyPrefix) {
        activity = PageRun.open("activityId=" + page);
        list = PageRun.list(activity);
        View row = PageRun.row(list, keyPrefix);
        assertNotNull(keyPrefix, row);
        // Removes each Intent the page started while loading, because getNextStartedActivity
        // removes what it returns. Later, started sees only the jumps caused by the test's own
        // action.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // 只看本次操作打开的页面
        }
        return row;
    }

    /**
     * Consumes every queued Intent and returns the last one, so a second call sees only newer
     * jumps. It fails when the action started nothing.
     */
    private Intent started() {
        Intent last = null;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            last = next;
        }
        assertNotNull("no jump started", last);
        return last;
    }

    /**
     * Sends a down event and then an up event 50 ms later at the same point, in the view's own
     * coordinates. Hot zones and swipe cards choose their target by position, which performClick
     * cannot give. settle then lets the work the tap triggered finish before the asserts.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        PageRun.settle();
    }

    /** Direct children of a view of exactly this class, visible ones only. */
    private static int visibleChildren(ViewGroup group, Class<?> type) {
        // Compares the exact class rather than using instanceof, so an instance of a subclass is
        // not counted under its parent class. That lets the ImageView and SimpleDraweeView counts
        // in the ad test tell the badge views apart from other image views.
        int n = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            n += child.getClass() == type && child.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    /**
     * Counts SimpleDraweeViews whose hierarchy holds an image, walking the subtree depth-first. A
     * view that is not VISIBLE adds nothing, and neither do its children. A view that is not a
     * ViewGroup ends the recursion, since the loop condition fails at once.
     */
    private static int loadedPictures(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int n = view instanceof SimpleDraweeView && ((SimpleDraweeView) view).getHierarchy().hasImage() ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += loadedPictures(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }

    /**
     * Looks up the first guanggao_beishu_0 row again on every call and returns its child at index.
     * Index 0 is the first ad cell and 1 the second, and the lookup follows the row if the list
     * rebinds it.
     */
    private BabelAdFloorView adCell(int index) {
        return (BabelAdFloorView) ((ViewGroup) PageRun.row(list, "guanggao_beishu_0")).getChildAt(index);
    }

    // J43
    @Test
    public void searchBoxOpensSearchWithTheConfiguredWords() {
        View row = open("ads", "searchelement");
        // The hint shows the configured word, while trueKeyword below carries a different term.
        // Both words travel in the search Intent.
        assertEquals("运动鞋", ((TextView) row.findViewById(R.id.search_text)).getHint().toString());
        row.findViewById(R.id.search_box_layout).performClick();
        Intent intent = started();
        assertEquals(DeepLinkProductListHelper.ACTION_SEARCH, intent.getAction());
        assertEquals("运动鞋", intent.getStringExtra("keyword"));
        assertEquals("跑步鞋", intent.getStringExtra("trueKeyword"));
        // Only checks that searchInfo contains the category id pair, not the whole string. The
        // string itself is the failure message.
        assertTrue(intent.getStringExtra("searchInfo"), intent.getStringExtra("searchInfo").contains("\"cids\":\"1318\""));
        assertEquals("运动鞋", PageRun.lastEvent("Babel_Search").eventParam);
    }

    // J44
    @Test
    public void hotZoneTapOpensTheZoneUnderTheFinger() {
        View row = open("ads", "hotzone");
        assertEquals(1, loadedPictures(row));
        assertEquals("¥99 | ¥199", PageRun.texts(row));
        // Taps at three quarters of the width and half the height, so the touch lands in the
        // right-hand zone. The activityId ads-right proves that the zone under the finger chose
        // the jump.
        tap(row, row.getWidth() * 0.75f, row.getHeight() / 2f);
        assertEquals("ads-right", started().getStringExtra("activityId"));
        assertEquals("hot_right", PageRun.lastEvent("Babel_MapArea").eventParam);
    }

    // J45
    @Test
    public void adImageShowsPictureBadgesAndOpensItsJump() {
        open("ads", "guanggao_beishu_0");
        BabelAdFloorView first = adCell(0);
        BabelAdFloorView second = adCell(1);
        // 大图 + 两张拼图小图，主副标题，直播角标（SimpleDraweeView），已领券角标（ImageView）
        assertEquals(3, visibleChildren(first, BabelFloorImageView.class));
        // Starts at 1 because child 0 is the main picture. Every other BabelFloorImageView must
        // end within the cell's width.
        for (int i = 1; i < first.getChildCount(); i++) {
            View puzzle = first.getChildAt(i);
            // 拼图小图落在自己的格内
            assertTrue(puzzle.getClass() != BabelFloorImageView.class || puzzle.getRight() <= first.getWidth());
        }
        assertEquals(4, loadedPictures(first));
        assertTrue(PageRun.texts(first), PageRun.texts(first).startsWith("潮流频道 | 新品首发"));
        // With exact-class counts, the first cell shows one of each badge and the second shows
        // none. This shows that badges follow each ad's own data.
        assertEquals(1, visibleChildren(first, SimpleDraweeView.class));
        assertEquals(1, visibleChildren(first, ImageView.class));
        assertEquals(0, visibleChildren(second, SimpleDraweeView.class));
        assertEquals(0, visibleChildren(second, ImageView.class));
        // Child 0 is the main picture. Its click starts the ad's jump and records Babel_Multiple
        // with the ad's parameter.
        first.getChildAt(0).performClick();
        assertEquals("ads-channel", started().getStringExtra("activityId"));
        assertEquals("multi_1", PageRun.lastEvent("Babel_Multiple").eventParam);
    }

    // J46
    @Test
    public void followPillFollowsThenUnfollowsTheChannel() {
        LoginUserBase.signInForRun("ads_follow");
        open("ads", "guanggao_beishu_0");
        // The follow text sits inside a clickable parent, so the test clicks the parent rather
        // than the text.
        TextView text = adCell(0).findViewById(R.id.guanggao_beishu_folllow_channel_text);
        assertEquals("关注", text.getText().toString());
        ((View) text.getParent()).performClick();
        // settle lets the follow response arrive before the text and the toast are checked.
        PageRun.settle();
        assertEquals("已关注", text.getText().toString());
        assertEquals("✓ 关注成功", ShadowToast.getTextOfLatestToast());
        // The event parameter carries jud 1 for a follow and jud 0 for an unfollow.
        assertTrue(PageRun.lastEvent("Babel_MultipleFollow").eventParam.contains("\"jud\":1"));
        ((View) text.getParent()).performClick();
        PageRun.settle();
        assertEquals("关注", text.getText().toString());
        assertEquals("✓ 已取消关注", ShadowToast.getTextOfLatestToast());
        assertTrue(PageRun.lastEvent("Babel_MultipleFollow").eventParam.contains("\"jud\":0"));
    }

    // J47
    @Test
    public void notifyButtonSetsThenCancelsTheReminder() {
        open("ads", "guanggao_beishu_0");
        // Scans only the second cell's direct children and keeps the last notify button it finds.
        // assertNotNull fails if the cell has none.
        BabelActivityNotifyButton button = null;
        BabelAdFloorView cell = adCell(1);
        for (int i = 0; i < cell.getChildCount(); i++) {
            if (cell.getChildAt(i) instanceof BabelActivityNotifyButton) {
                button = (BabelActivityNotifyButton) cell.getChildAt(i);
            }
        }
        assertNotNull(button);
        assertEquals(BabelActivityNotifyButton.ButtonState.REMIND, button.getState());
        // A click stores a reminder keyed BABEL_ plus the ad id and switches the button to CANCEL.
        // The second click removes the reminder and switches the button back to REMIND.
        button.performClick();
        assertEquals("https://pro.example/digital", JDReminderNewUtils.REMINDERS.get("BABEL_beishu2").url);
        assertEquals(BabelActivityNotifyButton.ButtonState.CANCEL, button.getState());
        assertEquals("beishu2", PageRun.lastEvent("Babel_MultipleOrder").eventParam);
        button.performClick();
        assertNull(JDReminderNewUtils.REMINDERS.get("BABEL_beishu2"));
        assertEquals(BabelActivityNotifyButton.ButtonState.REMIND, button.getState());
        assertEquals("✓ 已取消提醒", ShadowToast.getTextOfLatestToast());
        assertNotNull(PageRun.lastEvent("Babel_MultipleOrderCancel"));
        // bound again with another ad that reminds too, as the list recycles the row: a tap reminds of that ad
        View row = PageRun.row(list, "guanggao_beishu_0");
        FloorAdapter adapter = (FloorAdapter) list.getAdapter();
        int position = list.getChildAdapterPosition(row);
        PicEntity shown = adapter.getFloor(position).adsList.get(1);
        PicEntity next = new PicEntity();
        next.advertId = "beishu3";
        next.push_msg = shown.push_msg;
        next.push_url = shown.push_url;
        next.push_time = shown.push_time;
        adapter.getFloor(position).adsList.set(1, next);
        // Calling bindViewHolder directly runs only the bind logic, with no notify or layout pass.
        adapter.bindViewHolder((FloorAdapter.FloorViewHolder) list.getChildViewHolder(row), position);
        button.performClick();
        assertNotNull(JDReminderNewUtils.REMINDERS.get("BABEL_beishu3"));
        assertNull(JDReminderNewUtils.REMINDERS.get("BABEL_beishu2"));
    }

    // J48
    @Test
    public void floorTitleOpensItsJump() {
        View row = open("ads", "loucengbiaoti");
        assertEquals("品牌好店 | 查看更多", PageRun.texts(row));
        // The title row itself is the click target. The picture title is a separate row keyed
        // loucengbiaoti_1.
        row.performClick();
        assertEquals("ads-more", started().getStringExtra("activityId"));
        assertEquals("title_more", PageRun.lastEvent("Babel_CharacterTitle").eventParam);
        View picture = PageRun.row(list, "loucengbiaoti_1");
        assertEquals(1, loadedPictures(picture));
        picture.performClick();
        assertEquals("ads-pic", started().getStringExtra("activityId"));
        assertEquals("title_pic", PageRun.lastEvent("Babel_PictureTitle").eventParam);
    }

    // J49
    @Test
    public void categoryGridItemAndTitleOpenTheirJumps() {
        View row = open("ads", "category_1");
        ViewGroup grid = row.findViewById(R.id.gv_category);
        assertEquals(4, grid.getChildCount());
        assertEquals(4, loadedPictures(grid));
        // Child 2 is the third grid item, which matches the cat_3 event parameter.
        grid.getChildAt(2).performClick();
        assertEquals("ads-next", started().getStringExtra("activityId"));
        assertEquals("cat_3", PageRun.lastEvent("Babel_CategoryPic").eventParam);
        // R.id.rl is the category title area, a separate target from the grid items.
        row.findViewById(R.id.rl).performClick();
        assertEquals("ads-cat", started().getStringExtra("activityId"));
        assertEquals("cat_title", PageRun.lastEvent("Babel_Category").eventParam);
    }

    // J50
    @Test
    public void swipeCarouselTurnsByItselfAndOpensTheTappedCard() {
        View row = open("ads", "guanggao_lunbo_2");
        assertEquals(3, loadedPictures(row));
        String before = PageRun.texts(row);
        // Advances the main looper by 4100 ms so the carousel's own timer can turn it. Without
        // this the texts would not change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        PageRun.settle();
        assertTrue(before + " -> " + PageRun.texts(row), !before.equals(PageRun.texts(row)));
        ViewGroup swipe = row.findViewById(R.id.swipe_view);
        // The last child is drawn on top. assertSame checks that the adapter view's selected view
        // is that same card.
        View card = swipe.getChildAt(swipe.getChildCount() - 1);
        // the top card is the one drawn last, over the cards below it
        assertSame(((AdapterView<?>) swipe).getSelectedView(), card);
        // Taps the card's centre through touch events in the swipe view's coordinates, rather than
        // calling performClick.
        tap(swipe, card.getLeft() + card.getWidth() / 2f, card.getTop() + card.getHeight() / 2f);
        assertEquals("ads-next", started().getStringExtra("activityId"));
        JDMtaUtils.Event event = PageRun.lastEvent("Babel_Carousel");
        assertTrue(event.eventParam, event.eventParam.startsWith("swipe_"));
        // The parameter is swipe_ plus a suffix, and extension_id must be ext plus the same
        // suffix. For example, swipe_2 requires ext2.
        assertEquals("ext" + event.eventParam.substring("swipe_".length()), event.ext.get("extension_id"));
    }

    // 规则：未登录点关注只请求登录，不发关注请求
    @Test
    public void signedOutFollowRequestsLogin() {
        open("ads", "guanggao_beishu_0");
        // Saves the count of login requests first, so that only the request from this click is
        // measured.
        int logins = LoginUserHelper.getInstance().loginRequests.size();
        TextView text = adCell(0).findViewById(R.id.guanggao_beishu_folllow_channel_text);
        ((View) text.getParent()).performClick();
        PageRun.settle();
        assertEquals(logins + 1, LoginUserHelper.getInstance().loginRequests.size());
        assertEquals("关注", text.getText().toString());
    }

    // 规则：答复前重复点关注，服务端拒绝第二次（A1），显示关注失败，状态仍为已关注
    @Test
    public void repeatedFollowIsRefused() {
        LoginUserBase.signInForRun("ads_repeat");
        open("ads", "guanggao_beishu_0");
        TextView text = adCell(0).findViewById(R.id.guanggao_beishu_folllow_channel_text);
        // Two clicks before settle each send a follow event, for follows + 2 in total. The refused
        // second request brings the failure toast, while the text keeps the followed state from
        // the first.
        int follows = PageRun.count("Babel_MultipleFollow");
        ((View) text.getParent()).performClick();
        ((View) text.getParent()).performClick();
        PageRun.settle();
        assertEquals(follows + 2, PageRun.count("Babel_MultipleFollow"));
        assertEquals("已关注", text.getText().toString());
        assertEquals("! 关注失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    // 规则：没有配置搜索词时显示并搜索默认提示词，不带旧的实际搜索词
    @Test
    public void emptySearchWordsFallBackToTheDefaultPrompt() {
        // ads-empty configures no search words, so the default prompt is both the hint and the
        // keyword. The empty trueKeyword shows that no word from earlier carries over.
        View row = open("ads-empty", "searchelement");
        assertEquals("搜索您想要的商品", ((TextView) row.findViewById(R.id.search_text)).getHint().toString());
        row.findViewById(R.id.search_box_layout).performClick();
        Intent intent = started();
        assertEquals("搜索您想要的商品", intent.getStringExtra("keyword"));
        assertEquals("", intent.getStringExtra("trueKeyword"));
    }
}
