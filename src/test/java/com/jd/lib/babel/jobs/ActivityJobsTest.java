/*
 * Runs BabelActivity end to end under Robolectric, with the activityId in the launch extras
 * choosing which page answers. It covers the launch modes (native floors, web page, immersive RN
 * page, queryNative), bottom navigation, the float icon's XView, back and rotation, and the title
 * bar (immersive colour, message red dot, search, share, follow). Each test opens pages through
 * PageRun.open or start, both of which settle the looper, then checks the view tree, the visible
 * fragments and the records kept by the support classes: analytics events, shares, login requests
 * and red-dot request counts. The signed-in user is global, so the @Before method signs out and
 * each test signs in where it needs a user.
 */
package com.jd.lib.babel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jd.lib.babel.PageRun;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.base.ExpoEvent;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.PagerAdapterEntity;
import com.jd.lib.babel.task.view.TaskView;
import com.jd.lib.babel.view.activity.BabelActivity;
import com.jd.lib.babel.view.activity.BabelHead;
import com.jd.lib.babel.view.activity.BabelImmersiveRNFragment;
import com.jd.lib.babel.view.activity.BabelModuleFragment;
import com.jd.lib.babel.view.view.nesting.PullToRefreshParentRecyclerView;
import com.jingdong.common.XView.XView;
import com.jingdong.common.jdreactFramework.JDReactMessageEvent;
import com.jingdong.common.login.LoginUserBase;
import com.jingdong.common.login.LoginUserHelper;
import com.jingdong.common.messagecenter.view.NewMessagRedManager;
import com.jingdong.common.utils.ShareUtil;
import com.jingdong.common.web.ui.CommonMFragment;
import com.jingdong.common.widget.custom.CustomChannelFollowView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ActivityJobsTest {

    /**
     * Passed as the url extra; tests compare a WebView's last loaded url with it to tell which
     * page the web fragment loaded.
     */
    private static final String WEB = "https://h5.example/act/web.html";

    @Before
    public void signOut() {
        // Sign-in holds for the whole run, so each test starts with no user and a user from an
        // earlier test cannot reach the red dot or follow checks.
        LoginUserBase.signInForRun(null);
    }

    // ---- J01-J08 activity level ----

    @Test
    public void j01_defaultLaunchShowsNativeFloorsUnderTheTitleBar() {
        BabelActivity activity = PageRun.open("activityId=demo");
        assertTrue(PageRun.texts(PageRun.list(activity)).contains("今日主推"));
        assertTrue(PageRun.texts(head(activity)).contains("示例活动"));
    }

    @Test
    public void j02_isNative1OpensTheUrlInTheWebPage() {
        // isNative arrives as the String "1", since PageRun only turns true and false into
        // booleans.
        BabelActivity activity = PageRun.open("activityId=act", "isNative=1", "url=" + WEB);
        assertEquals(WEB, loadedUrl(visible(activity, CommonMFragment.class).getView()));
        // No visible list with a FloorAdapter means no native floors were built next to the web
        // page.
        assertNull(PageRun.list(activity));
    }

    @Test
    public void j03_isNative2WithModuleOpensTheImmersiveRnPage() {
        BabelActivity activity = PageRun.open("activityId=act", "isNative=2", "moduleName=BabelActRN", "url=" + WEB);
        BabelImmersiveRNFragment rn = visible(activity, BabelImmersiveRNFragment.class);
        assertEquals("BabelActRN", rn.getArguments().getString("moduleName"));
        assertNull(PageRun.list(activity));
    }

    @Test
    public void j04_queryNativeShowsTheRnPageWhenThePageAnswers() {
        int before = PageRun.count("Babel_NoDoubleVirtual");
        // first launch: nothing cached, so the web page shows first; the module page's answer names the RN page
        ActivityController<BabelActivity> controller = Robolectric.buildActivity(BabelActivity.class, queryNative("act-rn-first"));
        List<String> shown = new ArrayList<>();
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle state) {
                if (!(fragment instanceof BabelModuleFragment)) {
                    // Module pages are skipped, so shown holds only web and RN pages in the order
                    // their views were created, the web page as its url and others by class name.
                    shown.add(fragment instanceof CommonMFragment ? loadedUrl(view) : fragment.getClass().getSimpleName());
                }
            }
        }, false);
        BabelActivity first = controller.setup().get();
        PageRun.settle();
        // The web page showed first and the RN page replaced it once the page answered, giving
        // exactly these two entries.
        assertEquals(Arrays.asList(WEB, "BabelImmersiveRNFragment"), shown);
        // eventParam is JSON text; only its kill field is checked, "0" on the launch that waited
        // for the answer and "1" on the cached launch.
        assertTrue(PageRun.lastEvent("Babel_NoDoubleVirtual").eventParam.contains("\"kill\":\"0\""));
        assertEquals("doge_first", visible(first, BabelImmersiveRNFragment.class).getArguments().getString("doge"));
        // second launch: the cached decision
        BabelActivity second = start(queryNative("act-rn-first"));
        assertEquals("doge_first", visible(second, BabelImmersiveRNFragment.class).getArguments().getString("doge"));
        assertTrue(PageRun.lastEvent("Babel_NoDoubleVirtual").eventParam.contains("\"kill\":\"1\""));
        // Each of the two launches sent exactly one Babel_NoDoubleVirtual event, so the count rose
        // by 2 over the value read at the start.
        assertEquals(before + 2, PageRun.count("Babel_NoDoubleVirtual"));
    }

    @Test
    public void j05_taskWidgetCountsDownOverTheRnPage() {
        // first launch, nothing cached: the widget comes with the RN page once the page answers, and counts at once
        BabelActivity first = PageRun.open("activityId=act-rn", "queryNative=true", "url=" + WEB, "componentId=task_first", "taskParam=4");
        TaskView firstTask = PageRun.find(first.getWindow().getDecorView(), TaskView.class);
        // taskParam=4 and 5 s of looper time: the countdown is over and only the finished text is
        // left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(first.getString(R.string.babel_task_finished), PageRun.texts(firstTask));
        assertEquals("task_first", PageRun.lastEvent("Babel_TaskFinish").eventParam);
        // the cached launch
        Intent intent = queryNative("act-rn").putExtra("componentId", "task_act").putExtra("taskParam", "3");
        BabelActivity activity = start(intent);
        TaskView task = PageRun.find(activity.getWindow().getDecorView(), TaskView.class);
        assertEquals(View.VISIBLE, task.getVisibility());
        // With 3 given, the widget shows 3 as soon as the page is up; 4 s later, more than the 3
        // given, the countdown has ended.
        assertTrue(PageRun.texts(task).contains("3"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(activity.getString(R.string.babel_task_finished), PageRun.texts(task));
        assertEquals("task_act", PageRun.lastEvent("Babel_TaskFinish").eventParam);
    }

    @Test
    public void j06_bottomNavigationSwitchesPages() {
        BabelActivity activity = PageRun.open("activityId=act-nav");
        View nav = activity.findViewById(R.id.babel_bottom);
        assertTrue(PageRun.texts(nav).contains("分会场"));
        PageRun.clickText(nav, "分会场");
        PageRun.settle();
        // shownList reads the list inside the visible module fragment, so the sub page's floors
        // are checked and not those of another page still attached.
        assertTrue(PageRun.texts(shownList(activity)).contains("会场主推"));
        assertEquals("nav_sub", PageRun.lastEvent("Babel_BottomNevigation").eventParam);
        PageRun.clickText(nav, "网页");
        PageRun.settle();
        assertEquals("https://h5.example/act/tab.html", loadedUrl(visible(activity, CommonMFragment.class).getView()));
        PageRun.clickText(nav, "互动");
        PageRun.settle();
        BabelImmersiveRNFragment rn = visible(activity, BabelImmersiveRNFragment.class);
        assertEquals("BabelActTab", rn.getArguments().getString("moduleName"));
        // the RN tab asks for the tab of activity "act" (分会场)
        Bundle params = new Bundle();
        // The event must carry this RN fragment's own id; rule_rnEventForAnotherPageIsIgnored
        // shows that events naming another fragmentId are dropped.
        params.putString("fragmentId", rn.fragmentId);
        params.putString("toActivityId", "act");
        EventBus.getDefault().post(new JDReactMessageEvent("goToBabelTab", params));
        PageRun.settle();
        // Asking for activity act switches the bottom tab back to the sub page and logs the same
        // nav event as a click on that tab.
        assertTrue(PageRun.texts(shownList(activity)).contains("会场主推"));
        assertEquals("nav_sub", PageRun.lastEvent("Babel_BottomNevigation").eventParam);
    }

    @Test
    public void j07_floatIconOpensTheXViewAndRnCanShowOne() {
        BabelActivity activity = PageRun.open("activityId=act");
        // The search starts from the window's top view, so the float icon is found anywhere in the
        // window and not only under babel_root.
        View icon = activity.findViewById(R.id.babel_root).getRootView();
        View floatIcon = PageRun.find(icon, com.jd.lib.babel.view.view.BabelFloatIcon.class);
        floatIcon.performClick();
        // Half a second of looper time runs delayed work the click posted, before settle waits for
        // the XView page's requests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        PageRun.settle();
        XView xView = PageRun.find(activity.getWindow().getDecorView(), XView.class);
        assertTrue(xView.isXViewShow());
        assertEquals("https://h5.example/act/xview.html", loadedUrl(xView));
        // A delta of 0 requires closeX to be exactly 0.5.
        assertEquals(0.5f, xView.closeX, 0f);
        List<Object> shown = new ArrayList<>();
        // Both callbacks add to shown, so after the close exactly two calls must have reached
        // them.
        activity.showXView(0, "https://h5.example/act/rn-x.html", true, 0, shown::add, shown::add);
        activity.closeXView();
        assertEquals(2, shown.size());
        assertFalse(xView.isXViewShow());
    }

    @Test
    public void j08_backKeyGoesToTheRnPageAndRotationRebuildsTheHead() {
        BabelActivity rnPage = PageRun.open("activityId=act", "isNative=2", "moduleName=BabelActRN");
        rnPage.onBackPressed();
        // On an RN page the back key goes to the RN fragment once and the activity stays open.
        assertEquals(1, visible(rnPage, BabelImmersiveRNFragment.class).backPresses);
        assertFalse(rnPage.isFinishing());
        org.robolectric.android.controller.ActivityController<BabelActivity> controller =
                Robolectric.buildActivity(BabelActivity.class, new Intent().putExtra("activityId", "act")).setup();
        PageRun.settle();
        // The new qualifiers take effect only when configurationChange applies them to the
        // activity, which may recreate it; controller.get() is read again afterwards for that
        // reason.
        RuntimeEnvironment.setQualifiers("w700dp-h360dp");
        controller.configurationChange();
        PageRun.settle();
        // 700dp in pixels now equals the screen width DimenUtils reports, so it reads the new
        // configuration.
        assertEquals(DimenUtils.dip2px(700), DimenUtils.getScreenWidth());
        assertTrue(PageRun.texts(PageRun.list(controller.get())).contains("会场主推"));
        controller.get().onBackPressed();
        // On a native page with no RN fragment, back finishes the activity.
        assertTrue(controller.get().isFinishing());
    }

    // ---- J27-J31 title bar ----

    @Test
    public void j27_immersiveHeaderFillsInOnScroll() {
        BabelActivity activity = PageRun.open("activityId=head-immer");
        ColorDrawable bg = (ColorDrawable) head(activity).getTitleBgView().getDrawable();
        // The colour keeps its rgb ff6a00 and only the alpha byte changes: 0x00 (transparent) at
        // the top, 0xff (opaque) after a 900px scroll.
        assertEquals(0x00ff6a00, bg.getColor());
        PageRun.list(activity).scrollBy(0, 900);
        PageRun.settle();
        assertEquals(0xffff6a00, bg.getColor());
    }

    @Test
    public void j28_signedInUserGetsTheMessageRedDot() {
        LoginUserBase.signInForRun("act_msg_user");
        BabelActivity activity = PageRun.open("activityId=act-immer");
        NewMessagRedManager manager = NewMessagRedManager.getInstance("act_msg_user");
        // Opening a page signed in asked this user's manager at least once and registered the head
        // as an observer.
        assertTrue(manager.requestCount > 0);
        assertTrue(manager.observers.contains(head(activity)));
        assertTrue(PageRun.texts(head(activity)).contains("5"));
        // a pull-to-refresh asks again while signed in; signed out it asks nothing, and the page
        // shown again shows no red dot
        PullToRefreshParentRecyclerView pull = PageRun.find(activity.getWindow().getDecorView(), PullToRefreshParentRecyclerView.class);
        int asked = manager.requestCount;
        pull.startRefresh();
        PageRun.settle();
        assertTrue(manager.requestCount > asked);
        LoginUserBase.signInForRun(null);
        asked = manager.requestCount;
        int askedSignedOut = NewMessagRedManager.getInstance("").requestCount;
        pull.startRefresh();
        PageRun.settle();
        assertEquals(asked, manager.requestCount);
        // Signed out, neither this user's manager nor the signed-out instance was asked again.
        assertEquals(askedSignedOut, NewMessagRedManager.getInstance("").requestCount);
        BabelModuleFragment page = visible(activity, BabelModuleFragment.class);
        // commitNow runs the hide and show at once, so the head refreshes without a settle; signed
        // out, the count of 5 is gone.
        activity.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().show(page).commitNow();
        assertFalse(PageRun.texts(head(activity)).contains("5"));
        // while the follow button shows, no message count is asked for and no observer is added
        LoginUserBase.signInForRun("follow_msg_user");
        BabelActivity follow = PageRun.open("activityId=head-follow");
        // The follow page asked this user's manager for nothing at all.
        assertEquals(0, NewMessagRedManager.getInstance("follow_msg_user").requestCount);
        assertFalse(NewMessagRedManager.getInstance("follow_msg_user").observers.contains(head(follow)));
        // with top tabs, the head over the tabs shows the count; the page's own head it replaced
        // stops observing
        LoginUserBase.signInForRun("act_msg_user");
        int observers = manager.observers.size();
        BabelActivity tabs = PageRun.open("activityId=act-tabs");
        assertTrue(PageRun.texts(head(tabs)).contains("5"));
        assertTrue(manager.observers.contains(head(tabs)));
        // the pager builds the third tab's page again (third tab, first, third): still no head of its own
        ViewPager pager = PageRun.find(tabs.getWindow().getDecorView(), ViewPager.class);
        for (int tab : new int[]{2, 0, 2}) {
            pager.setCurrentItem(tab, false);
            PageRun.settle();
        }
        // Only the tabs' head was added, however often the pager rebuilt the third page, so the
        // observer count rose by exactly 1.
        assertEquals(observers + 1, manager.observers.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j28_longTitleStaysBetweenTheIconsAndTheDotHoldsItsCount() {
        BabelActivity follow = PageRun.open("activityId=head-follow");
        View title = PageRun.findText(head(follow), "关注会场每日上新好物限时低价抢购满减叠加优惠券天天领不停歇啦");
        View back = byImage(head(follow), R.drawable.babel_navigator_back);
        // The title may reach the back icon's right edge but never cross it, and may reach the
        // follow button's left edge; the long title is squeezed between them.
        assertTrue(PageRun.bounds(title).left >= PageRun.bounds(back).right);
        assertTrue(PageRun.bounds(title).right <= PageRun.bounds(byDescription(head(follow), follow.getString(R.string.babel_head_follow))).left);
        // 120 unread: "99+" keeps 4dp from each end of the dot
        LoginUserBase.signInForRun("many_msg_user");
        TextView dot = (TextView) PageRun.findText(head(PageRun.open("activityId=act-immer")), "99+");
        // Width 40px with text 28px wide leaves (40 - 28) / 2 = 6px on each side, which must be at
        // least 4dp in pixels.
        assertTrue((dot.getWidth() - dot.getPaint().measureText("99+")) / 2 >= DimenUtils.dip2px(4));
    }

    @Test
    public void j29_searchIconOpensSearch() {
        BabelActivity activity = PageRun.open("activityId=act");
        head(activity).getSearchImageView().performClick();
        // The click starts an activity instead of changing this page; the next started intent
        // carries the search action.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.jingdong.common.deeplinkhelper.GLOBAL_SEARCH", search.getAction());
        assertNotNull(PageRun.lastEvent("Babel_Search"));
    }

    @Test
    public void j30_shareIconFillsTheKeyShare() {
        BabelActivity activity = PageRun.open("activityId=act");
        BabelHead head = head(activity);
        byImage(head, R.drawable.babel_navigator_share).performClick();
        // The last recorded share is parsed, and its key-share JSON must carry the page's url and
        // key title.
        JSONObject json = JSON.parseObject(ShareUtil.SHARED.get(ShareUtil.SHARED.size() - 1).keyShareJsonStr);
        assertEquals("https://h5.example/act/share.html", json.getString("url"));
        assertEquals("活动口令", json.getString("keyTitle"));
        assertNotNull(PageRun.lastEvent("Babel_Share"));
    }

    @Test
    public void j31_followButtonAndChannelFollow() {
        LoginUserBase.signInForRun("act_follow_user");
        BabelActivity activity = PageRun.open("activityId=head-follow");
        byDescription(head(activity), activity.getString(R.string.babel_head_follow)).performClick();
        PageRun.settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // turned to landscape and back, the head binds again and still shows followed
        for (String screen : new String[]{"w700dp-h360dp", "w360dp-h1400dp"}) {
            // onConfigurationChanged is called directly, so the activity is not recreated and the
            // same head binds again in each orientation.
            RuntimeEnvironment.setQualifiers(screen);
            activity.onConfigurationChanged(activity.getResources().getConfiguration());
            PageRun.settle();
        }
        assertTrue(byDescription(head(activity), activity.getString(R.string.babel_head_follow)).isSelected());
        // reopened, the page still shows followed; another tap unfollows
        BabelActivity again = PageRun.open("activityId=head-follow");
        // a pull-to-refresh binds the head again and it keeps one follow button
        PageRun.find(again.getWindow().getDecorView(), PullToRefreshParentRecyclerView.class).startRefresh();
        PageRun.settle();
        // A one-element array lets the lambda count; the predicate always returns false, so find
        // visits every view under the head and counts follow buttons.
        int[] buttons = {0};
        PageRun.find(head(again), v -> {
            buttons[0] += again.getString(R.string.babel_head_follow).equals(String.valueOf(v.getContentDescription())) ? 1 : 0;
            return false;
        });
        assertEquals(1, buttons[0]);
        View follow = byDescription(head(again), again.getString(R.string.babel_head_follow));
        assertTrue(follow.isSelected());
        follow.performClick();
        PageRun.settle();
        assertFalse(follow.isSelected());
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        // the head of a page with page tabs: followed, it shows followed when reopened
        BabelActivity tabs = PageRun.open("activityId=page-tabs");
        byDescription(head(tabs), tabs.getString(R.string.babel_head_follow)).performClick();
        PageRun.settle();
        // A fresh launch of the page-tabs activity reads the follow state back and shows it
        // selected.
        BabelActivity tabsAgain = PageRun.open("activityId=page-tabs");
        assertTrue(byDescription(head(tabsAgain), tabsAgain.getString(R.string.babel_head_follow)).isSelected());
        BabelActivity immer = PageRun.open("activityId=act-immer");
        CustomChannelFollowView channel = PageRun.find(head(immer), CustomChannelFollowView.class);
        assertEquals("ch_act", channel.channelId);
        // The channel follow view sits in the common navigation's second seat.
        assertEquals(com.jingdong.common.R.id.common_navi_second_seat, ((View) channel.getParent()).getId());
    }

    // ---- J32-J33 RN / web sub-pages ----

    @Test
    public void j32_immersiveRnPageSizesItselfAndRelaysTabEvents() {
        PagerAdapterEntity config = new PagerAdapterEntity();
        // With immersiveHeight 600 and tabHeight 100, the first child of the RN holder gets 600 -
        // 100 = 500.
        config.immersiveHeight = 600;
        config.tabHeight = 100;
        config.tabBgColor = "#ff0000";
        Intent intent = new Intent().putExtra("activityId", "act").putExtra("isNative", "2")
                .putExtra("moduleName", "BabelActRN").putExtra("parentActivityId", "act-nav").putExtra("configEntity", config);
        BabelActivity activity = start(intent);
        BabelImmersiveRNFragment rn = visible(activity, BabelImmersiveRNFragment.class);
        ViewGroup holder = (ViewGroup) rn.getView();
        assertEquals(500, holder.getChildAt(0).getLayoutParams().height);
        // "#ff0000" becomes the opaque colour 0xffff0000 on the tab strip behind the RN page.
        assertEquals(0xffff0000, ((ColorDrawable) holder.getChildAt(1).getBackground()).getColor());
        TabEvents tabs = new TabEvents();
        EventBus.getDefault().register(tabs);
        Bundle params = new Bundle();
        params.putString("fragmentId", rn.fragmentId);
        params.putString("toActivityId", "act");
        try {
            // Registered only around the post and unregistered in finally, so the subscriber never
            // stays on the default bus for later tests, even when the post throws.
            EventBus.getDefault().post(new JDReactMessageEvent("goToBabelTab", params));
        } finally {
            EventBus.getDefault().unregister(tabs);
        }
        // Inside a parent page the RN fragment passes goToBabelTab on as an ExpoEvent whose
        // message is parentActivityId.
        assertEquals("babel_to_bottom_tab", tabs.events.get(0).getType());
        assertEquals("act-nav", tabs.events.get(0).getMessage());
    }

    @Test
    public void j33_webTabScrollDrivesTheImmersiveHeader() {
        BabelActivity activity = PageRun.open("activityId=act-tabs");
        // the head has no name: it shows the page's title
        assertTrue(PageRun.texts(head(activity)).contains("标签会场"));
        WebView web = PageRun.find(activity.getWindow().getDecorView(), WebView.class);
        ColorDrawable bg = (ColorDrawable) head(activity).getTitleBgView().getDrawable();
        web.scrollTo(0, 900);
        PageRun.settle();
        // Scrolling the web tab by 900px brings the head background to alpha 255, fully opaque.
        assertEquals(255, bg.getAlpha());
    }

    // ---- rules ----

    @Test
    public void rule_signedOutUserIsAskedToLogInAndGetsNoRedDot() {
        BabelActivity activity = PageRun.open("activityId=act");
        int requests = LoginUserHelper.getInstance().loginRequests.size();
        View follow = byDescription(head(activity), activity.getString(R.string.babel_head_follow));
        follow.performClick();
        // Signed out, a follow tap asks for one login and leaves the button unselected.
        assertEquals(requests + 1, LoginUserHelper.getInstance().loginRequests.size());
        assertFalse(follow.isSelected());
        PageRun.open("activityId=act-immer");
        assertEquals(0, NewMessagRedManager.getInstance("").requestCount);
    }

    @Test
    public void rule_isNativeOtherThan1Or2OrWithoutRnModuleFallsBack() {
        // isNative=3 falls back to native floors, isNative=2 without a moduleName falls back to
        // the web page, and isNative=1 without a url adds no fragment.
        assertTrue(PageRun.texts(PageRun.list(PageRun.open("activityId=act", "isNative=3", "url=" + WEB))).contains("会场主推"));
        BabelActivity noModule = PageRun.open("activityId=act", "isNative=2", "url=" + WEB);
        assertEquals(WEB, loadedUrl(visible(noModule, CommonMFragment.class).getView()));
        BabelActivity noUrl = PageRun.open("activityId=act", "isNative=1");
        assertTrue(noUrl.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void rule_queryNativeDecidedUpstreamShowsOnlyTheNativePage() {
        // has_native=1 or des=babel means the choice was made before launch, so only the native
        // page is added: one fragment.
        BabelActivity upstream = start(queryNative("act").putExtra("has_native", "1"));
        BabelActivity babelDes = start(queryNative("act").putExtra("des", "babel"));
        for (BabelActivity activity : new BabelActivity[]{upstream, babelDes}) {
            assertTrue(PageRun.texts(PageRun.list(activity)).contains("会场主推"));
            assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        }
    }

    @Test
    public void rule_rnEventForAnotherPageIsIgnored() {
        BabelActivity activity = PageRun.open("activityId=act", "isNative=2", "moduleName=BabelActRN");
        BabelImmersiveRNFragment rn = visible(activity, BabelImmersiveRNFragment.class);
        Bundle params = new Bundle();
        params.putString("fragmentId", "another-page");
        params.putBoolean("enable", true);
        // Posting runs the handler before post returns, so the flag is checked right after; the
        // same Bundle is then sent again with the fragment's own id.
        EventBus.getDefault().post(new JDReactMessageEvent("enableStatusBarTint", params));
        assertFalse(rn.statusBarTint);
        params.putString("fragmentId", rn.fragmentId);
        EventBus.getDefault().post(new JDReactMessageEvent("enableStatusBarTint", params));
        assertTrue(rn.statusBarTint);
    }

    // ---- helpers ----

    public static final class TabEvents {
        /**
         * Filled in posting order; EventBus calls the public onEvent method for each ExpoEvent.
         */
        final List<ExpoEvent> events = new ArrayList<>();

        public void onEvent(ExpoEvent event) {
            events.add(event);
        }
    }

    private static View shownList(BabelActivity activity) {
        // Looks inside the visible module fragment only, unlike PageRun.list, which returns the
        // first list shown anywhere in the window.
        return PageRun.find(visible(activity, BabelModuleFragment.class).getView(), androidx.recyclerview.widget.RecyclerView.class);
    }

    /**
     * Same as PageRun.open but takes a prepared Intent, for extras the "key=value" form cannot
     * hold, such as a Serializable config.
     */
    private static BabelActivity start(Intent intent) {
        BabelActivity activity = Robolectric.buildActivity(BabelActivity.class, intent).setup().get();
        PageRun.settle();
        return activity;
    }

    private static Intent queryNative(String activityId) {
        // queryNative goes in as boolean true, as PageRun.open would store "queryNative=true".
        return new Intent().putExtra("activityId", activityId).putExtra("queryNative", true).putExtra("url", WEB);
    }

    private static BabelHead head(BabelActivity activity) {
        return PageRun.find(activity.getWindow().getDecorView(), BabelHead.class);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T visible(BabelActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no visible " + type.getSimpleName());
    }

    private static String loadedUrl(View view) {
        WebView web = PageRun.find(view, WebView.class);
        // Reads the url the WebView was last told to load, not what a page might have navigated to
        // since.
        return shadowOf(web).getLastLoadedUrl();
    }

    private static View byDescription(View view, String description) {
        return PageRun.find(view, v -> v.getContentDescription() != null && description.contentEquals(v.getContentDescription()));
    }

    private static View byImage(View view, int resId) {
        // The drawable's shadow keeps the resource it was created from, so icons are matched by
        // their image resource rather than by view id.
        return PageRun.find(view, v -> v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() != null
                && shadowOf(((android.widget.ImageView) v).getDrawable()).getCreatedFromResId() == resId);
    }
}
