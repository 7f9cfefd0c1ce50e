package com.jd.lib.babel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jd.lib.babel.PageRun;
import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.GuideEntity;
import com.jd.lib.babel.view.activity.BabelActivity;
import com.jd.lib.babel.view.adapter.FloorAdapter;
import com.jingdong.common.login.LoginUserBase;
import com.jingdong.common.login.LoginUserHelper;
import com.jingdong.common.widget.video.AutoReportPlayer;
import com.jingdong.jdsdk.mta.JDMtaUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Jobs J51-J56 and the vote and countdown rules, on the page "tabs" (stubs/data/pages/tabs.json); the sign-in,
 * text and group-chat floors on the page "floors-sign".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class TabFloorJobsTest {

    @Before
    public void signOut() {
        LoginUserBase.signInForRun(null);
    }

    // J51: swipe the sliding ad pager to the second ad and tap it
    @Test
    public void slidingAdPagerSwipesAndOpensTheAd() {
        BabelActivity activity = PageRun.open("activityId=tabs");
        View row = PageRun.row(PageRun.list(activity), "advertsliding_1");
        ViewPager pager = PageRun.find(row, ViewPager.class);
        pager.setCurrentItem(2, false);
        PageRun.settle();
        assertTrue(PageRun.texts(row), PageRun.texts(row).contains("2/3"));
        int before = JDMtaUtils.EVENTS.size();
        currentPage(pager).performClick();
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals("tabs-ad2", jump.getStringExtra("activityId"));
        assertEquals("Babel_Slide", JDMtaUtils.EVENTS.get(before).eventId);
    }

    // J52: swipe the shopping-guide pager to the second guide and tap a product
    @Test
    public void guidePagerSwipesAndOpensAProduct() {
        BabelActivity activity = PageRun.open("activityId=tabs");
        View row = PageRun.row(PageRun.list(activity), "shopping_guide_3");
        ViewPager pager = PageRun.find(row, ViewPager.class);
        pager.setCurrentItem(2, false);
        PageRun.settle();
        assertTrue(PageRun.texts(row), PageRun.texts(row).endsWith("2/2"));
        View page = currentPage(pager);
        assertTrue(PageRun.texts(page), PageRun.texts(page).startsWith("导购二商品1"));
        PageRun.clickText(page, "导购二商品1");
        assertEquals("g21", shadowOf(activity).getNextStartedActivity().getStringExtra("skuId"));
        // bound with no guide of three products, then again with its own guides: the pager shows them
        RecyclerView list = PageRun.list(activity);
        FloorAdapter adapter = (FloorAdapter) list.getAdapter();
        int position = list.getChildAdapterPosition(row);
        FloorEntity floor = adapter.getFloor(position);
        List<GuideEntity> guides = floor.guideInfos;
        floor.guideInfos = new ArrayList<>(Collections.singletonList(new GuideEntity()));
        adapter.bindViewHolder((FloorAdapter.FloorViewHolder) list.getChildViewHolder(row), position);
        PageRun.settle();
        floor.guideInfos = guides;
        adapter.bindViewHolder((FloorAdapter.FloorViewHolder) list.getChildViewHolder(row), position);
        PageRun.settle();
        assertTrue(PageRun.texts(row), row.getHeight() > 1 && PageRun.texts(row).endsWith("1/2"));
    }

    // J53: the rights card flips every 3s to the next right; tapping a right opens its page
    @Test
    public void rightsCardFlipsAndOpensARight() {
        BabelActivity activity = PageRun.open("activityId=tabs");
        View row = PageRun.row(PageRun.list(activity), "new_user_interest");
        assertTrue(PageRun.texts(row).startsWith("立即激活 | 白条新人礼"));
        // the card flips by itself after 3 s: 东付立减 moves to the top and PLUS会员试用 waits below it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(0f, ((View) PageRun.findText(row, "东付立减").getParent()).getY(), 0f);
        assertTrue(PageRun.texts(row), PageRun.texts(row).contains("去了解 | PLUS会员试用"));
        PageRun.clickText(row, "东付立减");
        assertEquals("tabs-r1", shadowOf(activity).getNextStartedActivity().getStringExtra("activityId"));
        assertEquals("Babel_NewRights", JDMtaUtils.EVENTS.get(JDMtaUtils.EVENTS.size() - 1).eventId);
    }

    // J54: on mobile data a tap asks first and then opens the video page; on Wi-Fi an inline video plays in the floor
    @Test
    public void videoAsksOnMobileAndPlaysInlineOnWifi() {
        BabelActivity activity = PageRun.open("activityId=tabs");
        PageRun.network(ConnectivityManager.TYPE_MOBILE);
        View video = PageRun.row(PageRun.list(activity), "video");
        assertEquals(video.getWidth() * 420 / 750, video.getHeight());
        video.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        PageRun.clickText(dialog.getWindow().getDecorView(), activity.getString(com.jd.lib.babel.R.string.babel_affirm));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://video/tabs/v1.mp4", play.getStringExtra("videoUrl"));
        assertEquals("Babel_Video", JDMtaUtils.EVENTS.get(JDMtaUtils.EVENTS.size() - 1).eventId);

        PageRun.network(ConnectivityManager.TYPE_WIFI);
        View inline = PageRun.row(PageRun.list(activity), "video_0");
        inline.performClick();
        AutoReportPlayer player = PageRun.find(inline, AutoReportPlayer.class);
        assertNotNull(player);
        assertEquals("http://video/tabs/v2.mp4", player.videoPath);
    }

    // J55: switching the product tab shows that tab's products
    @Test
    public void switchingATabShowsItsProducts() {
        BabelActivity activity = PageRun.open("activityId=tabs");
        RecyclerView list = PageRun.list(activity);
        View tab = PageRun.row(list, "ttt_normal_tab");
        assertEquals("手机甲 | ¥1999", PageRun.texts(PageRun.row(list, "shangpin_putong_0")));
        PageRun.clickText(tab, "电脑");
        PageRun.settle();
        assertEquals("电脑甲 | ¥4999", PageRun.texts(PageRun.row(list, "shangpin_putong_0")));
        JDMtaUtils.Event click = JDMtaUtils.EVENTS.get(JDMtaUtils.EVENTS.size() - 1);
        assertEquals("Babel_CommonTab tab2", click.eventId + " " + click.eventParam);
    }

    // J56: the flash-sale bar counts down the running session; tapping a later session shows its products and its start
    @Test
    public void flashSaleBarCountsDownAndSessionTabsSwitch() {
        BabelActivity activity = PageRun.open("activityId=tabs");
        RecyclerView list = PageRun.list(activity);
        View bar = PageRun.row(list, "ttt_shangpin_miaosha_countdown");
        assertEquals("抢购中 | 距结束", PageRun.texts(bar));
        // 01:02:03 left, less the seconds that loading took on the clock
        List<String> time = countdown(bar);
        int left = Integer.parseInt(time.get(0)) * 3600 + Integer.parseInt(time.get(1)) * 60 + Integer.parseInt(time.get(2));
        assertTrue(String.join(":", time), left > 3600 && left <= 3723);
        View tabs = PageRun.row(list, "ttt_shangpin_miaosha_tab");
        PageRun.clickText(tabs, "20:00");
        PageRun.settle();
        assertEquals("即将开始 | 距开始", PageRun.texts(PageRun.row(list, "ttt_shangpin_miaosha_countdown")));
        String product = PageRun.texts(PageRun.row(list, "shangpin_miaosha_12"));
        assertTrue(product, product.startsWith("晚场秒杀甲 | ¥49.9"));
        // a horizontal card: the picture square on the left, the price beside it and inside the card
        View card = PageRun.row(list, "shangpin_miaosha_12");
        View picture = card.findViewById(R.id.babel_product_miaosha_img);
        View price = card.findViewById(R.id.babel_horizontal_product_item_price);
        assertTrue(picture.getHeight() == picture.getWidth() && picture.getWidth() > card.getWidth() / 4 && picture.getWidth() < card.getWidth() / 2);
        assertTrue(price.getLeft() >= picture.getRight() && price.getBottom() <= card.getHeight());
    }

    // rules: a signed-out vote is refused; a signed-in vote counts once (every option row of that vote, on screen
    // or off it, takes the vote), and the same user's second vote is refused
    @Test
    public void voteSignedOutAndRepeatAreRefused() {
        BabelActivity activity = PageRun.open("activityId=tabs");
        PageRun.clickText(PageRun.row(PageRun.list(activity), "vote_1"), "投票");
        PageRun.settle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        LoginUserBase.signInForRun("tabs_voter_" + System.nanoTime());
        RecyclerView list = PageRun.list(activity);
        View red = PageRun.row(list, "vote_1");
        // the red option's row leaves the top of the screen; vote for blue
        list.scrollBy(0, red.getBottom());
        PageRun.settle();
        View blue = list.getChildAt(0);
        assertEquals("蓝色 | 5票 | 投票", PageRun.texts(blue));
        PageRun.clickText(blue, "投票");
        assertTrue(PageRun.texts(blue), PageRun.texts(blue).contains("6票 | 已投票"));
        // red scrolls back closed: no vote button
        list.scrollBy(0, -red.getHeight());
        PageRun.settle();
        red = PageRun.row(list, "vote_1");
        assertEquals("红色 | 3票", PageRun.texts(red));
        assertTrue(PageRun.texts(blue), PageRun.texts(blue).contains("6票 | 已投票"));

        // reopened: the counts the server recorded, and the refused repeat closes the buttons
        RecyclerView again = PageRun.list(PageRun.open("activityId=tabs"));
        red = PageRun.row(again, "vote_1");
        assertEquals("红色 | 3票 | 投票", PageRun.texts(red));
        PageRun.clickText(red, "投票");
        assertEquals("您已经投过票了", ShadowToast.getTextOfLatestToast());
        assertEquals("红色 | 3票", PageRun.texts(red));
        again.scrollBy(0, red.getBottom());
        PageRun.settle();
        assertEquals("蓝色 | 6票 | 已投票", PageRun.texts(again.getChildAt(0)));
    }

    // sign-in floor (page floors-sign): signed out the button asks for login; signed in it signs in once a day, and
    // the page's second sign-in floor of the same activity is signed too; a reopened page shows the days the server
    // recorded, and after a refusal for the day the buttons show the day signed
    @Test
    public void signInFloorSignsInOnceADay() {
        RecyclerView list = PageRun.list(PageRun.open("activityId=floors-sign"));
        View row = PageRun.row(list, "signIn_1");
        assertEquals("每日签到 | 连签7天领大礼\n已签到2天\n今日签到得10京豆 | 立即签到", PageRun.texts(row));
        int requests = LoginUserHelper.getInstance().loginRequests.size();
        PageRun.clickText(row, "立即签到");
        assertEquals(requests + 1, LoginUserHelper.getInstance().loginRequests.size());

        LoginUserBase.signInForRun("sign_user_" + System.nanoTime());
        PageRun.clickText(row, "立即签到");
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("每日签到 | 连签7天领大礼\n已签到3天\n今日签到得10京豆 | 已签到", PageRun.texts(row));
        assertEquals("签到领券 | 连签3天领券\n已签到3天\n今日签到得5元券 | 已签到", PageRun.texts(list.getChildAt(1)));

        RecyclerView again = PageRun.list(PageRun.open("activityId=floors-sign"));
        View first = PageRun.row(again, "signIn_1");
        assertEquals("每日签到 | 连签7天领大礼\n已签到3天\n今日签到得10京豆 | 立即签到", PageRun.texts(first));
        PageRun.clickText(first, "立即签到");
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        assertEquals("每日签到 | 连签7天领大礼\n已签到3天\n今日签到得10京豆 | 已签到", PageRun.texts(first));
        assertEquals("签到领券 | 连签3天领券\n已签到3天\n今日签到得5元券 | 已签到", PageRun.texts(again.getChildAt(1)));
    }

    // text and group-chat floors (page floors-sign) show their config; a tap on the group opens its jump. The page's
    // vote without voteId (an option without itemId) shows its rows too, and a vote on it is refused
    @Test
    public void textAndGroupChatFloorsShowTheirConfig() {
        BabelActivity activity = PageRun.open("activityId=floors-sign");
        RecyclerView list = PageRun.list(activity);
        assertEquals("活动规则 | 活动时间：6月1日至6月18日，每人每天可签到一次。", PageRun.texts(PageRun.row(list, "textModule_0")));
        View chat = PageRun.row(list, "chat_group_0");
        assertEquals("加入群聊 | 数码爱好者群\n每天分享好价", PageRun.texts(chat));
        PageRun.clickText(chat, "数码爱好者群\n每天分享好价");
        assertEquals("floors-chat", shadowOf(activity).getNextStartedActivity().getStringExtra("activityId"));
        list.scrollBy(0, 10000);
        PageRun.settle();
        assertTrue(PageRun.texts(list), PageRun.texts(list).endsWith("没有编号的投票 | 投票进行中 | 共2个选项 | 甲 | 4票 | 投票 | 乙 | 1票 | 已经到底了"));
        View option = list.getChildAt(list.getChildCount() - 3);
        LoginUserBase.signInForRun("sign_voter_" + System.nanoTime());
        PageRun.clickText(option, "投票");
        assertEquals("投票参数错误", ShadowToast.getTextOfLatestToast());
        assertEquals("甲 | 4票 | 投票", PageRun.texts(option));
    }

    // rule: when a session's countdown runs out the bar says it has ended and stops counting
    @Test
    public void endedCountdownShowsTheSessionEnded() throws Exception {
        BabelActivity activity = PageRun.open("activityId=tabs-ended");
        View bar = PageRun.row(PageRun.list(activity), "ttt_shangpin_miaosha_countdown");
        assertEquals("抢购中 | 距结束", PageRun.texts(bar));
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        PageRun.settle();
        assertEquals("已结束", PageRun.texts(bar));
    }

    /** The digits the countdown bar draws, hours to seconds. */
    private static List<String> countdown(View bar) {
        List<String> digits = new ArrayList<>();
        PageRun.find(bar, ImageView.class).getDrawable().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.matches("\\d+")) {
                    digits.add(text);
                }
            }
        });
        return digits.subList(digits.size() - 3, digits.size());
    }

    /** The pager's page on screen. */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page at " + pager.getScrollX());
    }

}
