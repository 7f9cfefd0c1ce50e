/*
 * Exercises the coupon, medal, scratch-card and password floors inside Robolectric, mostly on page
 * coupons. The row helper opens that page lazily on first use and caches the activity. A test that
 * needs another page assigns activity before calling row, and a test that wants a fresh load calls
 * close and then clears activity. Every action goes through click or synthetic touches followed by
 * PageRun.settle. Results are read from texts, the latest toast or dialog, started intents and
 * login request counts.
 */
package com.jd.lib.babel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.PageRun;
import com.jd.lib.babel.R;
import com.jd.lib.babel.view.activity.BabelActivity;
import com.jd.lib.babel.view.view.BabelGuagualeView;
import com.jd.lib.babel.view.view.BabelShopOneCouponView;
import com.jd.lib.babel.view.view.coupon.BabelCouponAutoNewView;
import com.jd.lib.babel.view.view.coupon.BabelCouponAutoView;
import com.jd.lib.babel.view.view.coupon.CouponItemView;
import com.jingdong.common.login.LoginUserBase;
import com.jingdong.common.login.LoginUserHelper;
import com.jingdong.jdsdk.mta.JDMtaUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Coupon, medal, scratch-card and data-flow password floors (jobs J34-J42) on page "coupons".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public class CouponLotteryJobsTest {

    /**
     * Null until a page is opened; tests reset it to null after close so the next row call loads
     * the page again.
     */
    private BabelActivity activity;

    @Before
    public void signOut() {
        // Runs before every test, so each test starts signed out unless it signs a user in itself.
        LoginUserBase.signInForRun(null);
    }

    /** 关掉页面：券view离开窗口，撤掉各自的倒计时 */
    @After
    public void close() {
        // Skipped when no page was opened. The tests also call it in the middle of a run, before
        // clearing activity, to force a reload.
        if (activity != null) {
            ((ViewGroup) activity.getWindow().getDecorView()).removeAllViews();
        }
    }

    /**
     * Opens coupons only when no activity is set, so a page the test opened first, such as
     * coupons-plain or coupons-err, is searched instead. It fails with the key as the message when
     * no row matches.
     */
    private View row(String key) {
        if (activity == null) {
            activity = PageRun.open("activityId=coupons");
        }
        View row = PageRun.row(PageRun.list(activity), key);
        assertNotNull(key, row);
        return row;
    }

    /**
     * Collects matches depth-first in layout order, so get(0) is the first one in the tree.
     * isInstance also accepts subclasses. An invisible view is not added itself, but its children
     * are still visited.
     */
    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    private static void click(View view) {
        // performClick returns true only when a click listener ran, so this also checks that the
        // view is clickable.
        assertTrue(view.performClick());
        PageRun.settle();
    }

    /** 最近的提示（前面带状态图标） */
    private static void assertToast(String text) {
        // String.valueOf turns a missing toast into the text null, so the assertion fails with
        // that message instead of a NullPointerException. endsWith skips the leading status icon.
        String shown = String.valueOf(ShadowToast.getTextOfLatestToast());
        assertTrue(shown, shown.endsWith(text));
    }

    private static Intent nextJump(Activity activity) {
        // Removes and returns one started Intent, or null when none is pending.
        return shadowOf(activity).getNextStartedActivity();
    }

    // J34 领券后按钮变成去使用，再点跳去用券
    @Test
    public void freeCouponTileReceivesThenUses() {
        // Each test signs in its own user. repeatedAndSoldOutCouponsRefused relies on received
        // coupons being remembered per user across page loads.
        LoginUserBase.signInForRun("cp_user34");
        View row = row("free_coupon_0_1");
        assertTrue(PageRun.texts(row), PageRun.texts(row).contains("满99可用"));
        BabelCouponAutoView tile = all(row, BabelCouponAutoView.class).get(0);
        click(tile);
        assertToast("领取成功");
        assertTrue(PageRun.texts(tile), PageRun.texts(tile).contains(activity.getString(R.string.babel_coupon_use)));
        // The second click on the same tile now uses the coupon, which starts a jump carrying the
        // coupon id.
        click(tile);
        Intent jump = nextJump(activity);
        assertNotNull(jump);
        assertTrue(String.valueOf(jump.getExtras()), String.valueOf(jump.getExtras()).contains("cp_free_10"));
    }

    // J35 未开始的券倒计时结束变为可领
    @Test
    public void newStyleCouponCountsDownToReceive() {
        LoginUserBase.signInForRun("cp_user35");
        View row = row("free_coupon_2");
        // Index 1 is the second visible new-style coupon, the one that has not started yet.
        BabelCouponAutoNewView later = all(row, BabelCouponAutoNewView.class).get(1);
        assertTrue(PageRun.texts(later), PageRun.texts(later).contains("20:00开抢"));
        // Three seconds on the main looper let its countdown reach zero, so the label must switch
        // to the receive text without a reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        PageRun.settle();
        String receive = activity.getString(R.string.babel_coupon_receive_right_now);
        assertTrue(PageRun.texts(later), PageRun.texts(later).contains(receive));
        BabelCouponAutoNewView open = all(row, BabelCouponAutoNewView.class).get(0);
        // 底图铺满整张券，满49可用 角标在面额之上、不压住面额
        assertEquals(open.getHeight(), open.getChildAt(0).getHeight());
        // The bottom of the limit badge at or above the top of the value means the two do not
        // overlap.
        assertTrue(PageRun.bounds(open.findViewById(R.id.limit)).bottom <= PageRun.bounds(open.findViewById(R.id.value)).top);
        click(open);
        assertToast("领取成功");
    }

    // J36 图上券：点图上的券区域领券，盖上已领取角标
    @Test
    public void couponPictureFloorReceives() {
        LoginUserBase.signInForRun("cp_user36");
        View row = row("coupon_new_0-0");
        List<CouponItemView> coupons = all(row, CouponItemView.class);
        assertEquals(2, coupons.size());
        // The second coupon on the picture is received; child 0 of that coupon is the badge that
        // must become visible.
        click(coupons.get(1));
        assertToast("领取成功");
        assertEquals(View.VISIBLE, ((ViewGroup) coupons.get(1)).getChildAt(0).getVisibility());
    }

    // 券楼层（一键领券、金融券、组合券）：未登录先引导登录；领券后显示新状态；PLUS专享引导开通；组合券带京豆
    @Test
    public void plainCouponFloorsReceiveWithLoginAndPlusChecks() {
        // Setting activity first makes row search coupons-plain instead of opening coupons.
        activity = PageRun.open("activityId=coupons-plain");
        View one = row("coupon_yijianlingqu_1");
        // Signed out, the first tap on ¥7 only shows the login dialog; after signing in, the same
        // tap receives the coupon.
        PageRun.clickText(one, "¥7");
        assertTrue(PageRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录后领券"));
        LoginUserBase.signInForRun("cp_user23");
        PageRun.clickText(one, "¥7");
        assertToast("领取成功");
        assertTrue(PageRun.texts(one), PageRun.texts(one).contains("已领取"));
        PageRun.clickText(row("coupon_yijianlingqu_2"), "¥20");
        assertTrue(PageRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("开通PLUS会员可领此券"));
        View combine = row("combine_coupon_0");
        assertTrue(PageRun.texts(combine), PageRun.texts(combine).contains("我的京豆：1200"));
        PageRun.clickText(combine, "¥50");
        assertToast("券已抢光");
        assertTrue(PageRun.texts(combine), PageRun.texts(combine).contains("已抢光"));
    }

    // J37 店铺券领取、已领券进店、关注有礼
    @Test
    public void shopCouponFollowGiftAndEnterShop() {
        LoginUserBase.signInForRun("cp_user37");
        List<BabelShopOneCouponView> shops = all(row("shopping_guide_3"), BabelShopOneCouponView.class);
        assertEquals(3, shops.size());
        click(shops.get(0).findViewById(R.id.couponview));
        assertToast("领取成功");
        assertTrue(PageRun.texts(shops.get(0)), PageRun.texts(shops.get(0)).contains("立即用券"));
        click(shops.get(1).findViewById(R.id.couponview));
        // The second shop tile is expected to already be received, so tapping it enters the shop
        // and records Babel_Shop as the last event.
        assertTrue(String.valueOf(nextJump(activity).getExtras()).contains("v2"));
        JDMtaUtils.Event last = JDMtaUtils.EVENTS.get(JDMtaUtils.EVENTS.size() - 1);
        assertEquals("Babel_Shop", last.eventId);

        RecyclerView list = PageRun.list(activity);
        View giftRow = null;
        // Scrolls to each adapter position in turn because rows off screen have no view holder. It
        // stops at the first row whose texts contain the gift shop's name.
        for (int i = 0; i < list.getAdapter().getItemCount() && giftRow == null; i++) {
            list.scrollToPosition(i);
            PageRun.settle();
            // findViewHolderForAdapterPosition returns null when the position has not been laid
            // out, hence the null check.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && PageRun.texts(holder.itemView).contains("丁店")) {
                giftRow = holder.itemView;
            }
        }
        assertNotNull(giftRow);
        BabelShopOneCouponView gift = all(giftRow, BabelShopOneCouponView.class).get(0);
        click(gift.findViewById(R.id.couponview));
        assertTrue(PageRun.texts(gift), PageRun.texts(gift).contains("关注成功"));
    }

    // J38 勋章和勋章券各自跳转
    @Test
    public void medalAndMedalCouponJump() {
        View row = row("medal_1");
        click(row.findViewById(R.id.babel_medal_medal));
        assertTrue(String.valueOf(nextJump(activity).getExtras()).contains("http://medal"));
        ViewGroup coupons = row.findViewById(R.id.babel_medal_coupons_content);
        assertEquals(2, coupons.getChildCount());
        // The second of the two medal coupons must start its own jump, separate from the medal's.
        click(coupons.getChildAt(1));
        assertTrue(String.valueOf(nextJump(activity).getExtras()).contains("medal_2"));
    }

    /** 按下开始抽奖，再刮过整张卡 */
    private BabelGuagualeView scratch(View row) {
        BabelGuagualeView card = all(row, BabelGuagualeView.class).get(0);
        // All events share one timestamp. A tap at (1,1) starts the draw, and settling lets the
        // result arrive before scratching. The sweep then covers rows 20 px apart from the left
        // edge to the right: for a 100 px card that is y = 0, 20 … 100, six passes.
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        PageRun.settle();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y <= card.getHeight(); y += 20) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, card.getWidth(), card.getHeight(), 0));
        PageRun.settle();
        return card;
    }

    // J39 刮开后揭晓：中实物奖，弹出领奖框
    @Test
    public void scratchCardDrawsAPrize() {
        LoginUserBase.signInForRun("cp_user39");
        View row = row("choujiang_guaguale");
        // The masked user name is shown before scratching.
        assertTrue(PageRun.texts(row), PageRun.texts(row).contains("k***2"));
        assertTrue(scratch(row).erased);
        assertTrue(PageRun.texts(row), PageRun.texts(row).contains("电饭煲"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("电饭煲", ((TextView) dialog.findViewById(R.id.babel_lottery_dialog_prize)).getText().toString());
        assertEquals("领取奖品", ((TextView) dialog.findViewById(R.id.babel_lottery_dialog_title)).getText().toString());
    }

    // J40 中奖后填写收货地址提交
    @Test
    public void prizeAddressSubmitted() {
        LoginUserBase.signInForRun("cp_user40");
        View row = row("choujiang_guaguale");
        scratch(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 没填全时确定不可点，颜色与可点时不同
        View confirm = dialog.findViewById(R.id.babel_lottery_dialog_confirm);
        // Confirm stays disabled until name, mobile and address are all filled.
        assertFalse(confirm.isEnabled());
        // getCurrent picks the drawable for the current state, and the cast expects a
        // ColorDrawable there. Filling the fields must change that color.
        int disabled = ((ColorDrawable) confirm.getBackground().getCurrent()).getColor();
        int width = dialog.getWindow().getDecorView().getWidth();
        ((EditText) dialog.findViewById(R.id.babel_lottery_dialog_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.babel_lottery_dialog_mobile)).setText("13800000000");
        ((EditText) dialog.findViewById(R.id.babel_lottery_dialog_address)).setText("北京市海淀区中关村大街1号");
        assertNotEquals(disabled, ((ColorDrawable) confirm.getBackground().getCurrent()).getColor());
        // typing a long address leaves the dialog as wide as it was
        PageRun.settle();
        assertEquals(width, dialog.getWindow().getDecorView().getWidth());
        click(confirm);
        assertFalse(dialog.isShowing());
        assertToast(activity.getString(R.string.babel_guaguale_award_success));
        // 再刮一次又中实物奖：收货信息是上次填的，锁定
        click(row.findViewById(R.id.babel_guaguale_result_button));
        scratch(row);
        EditText address = ShadowDialog.getLatestDialog().findViewById(R.id.babel_lottery_dialog_address);
        assertEquals("北京市海淀区中关村大街1号", address.getText().toString());
        // On the second prize the address is prefilled from the previous submit and cannot be
        // edited.
        assertFalse(address.isEnabled());
    }

    // J41 输入口令换流量
    @Test
    public void passwordGivesDataFlow() {
        LoginUserBase.signInForRun("cp_user41");
        View row = row("extend_loadInput");
        ((EditText) row.findViewById(R.id.edit_text)).setText("FLOW500");
        // A right password swaps the input for the verified layout, which shows the amount and the
        // arrival note.
        click(row.findViewById(R.id.action_btn));
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_after_verified).getVisibility());
        String shown = PageRun.texts(row.findViewById(R.id.layout_after_verified));
        assertTrue(shown, shown.contains("口令正确5M"));
        assertTrue(shown, shown.contains("流量将在24小时内到账"));
    }

    // J41: the password floor's background picture covers the whole floor, stretched to it
    @Test
    public void passwordFloorBackgroundPictureCoversTheFloor() {
        // Opens another page directly; its row is fetched through PageRun without the row helper.
        activity = PageRun.open("activityId=products-flex");
        View row = PageRun.row(PageRun.list(activity), "extend_loadInput");
        SimpleDraweeView background = row.findViewById(R.id.iv_background);
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(row.getHeight(), background.getHeight());
        // FIT_XY stretches the picture to the floor in both directions rather than keeping its
        // aspect ratio.
        assertEquals(ScalingUtils.ScaleType.FIT_XY, background.getHierarchy().getActualImageScaleType());
    }

    // J42 展示流量口令
    @Test
    public void dataFlowCodeShown() {
        View token = row("extend_loadToken");
        String shown = PageRun.texts(token);
        assertTrue(shown, shown.contains("JD<8888>"));
        // 底图铺满整层
        assertEquals(token.findViewById(R.id.pwd_layout).getHeight(), token.findViewById(R.id.bakcground).getHeight());
    }

    // 规则：未登录时领券、店铺券、刮奖、口令都先要求登录，不发请求
    @Test
    public void signedOutUserIsAskedToLogIn() {
        // Counts only new login requests. The four signed-out actions below must add at least
        // four, since one action may ask more than once.
        int before = LoginUserHelper.getInstance().loginRequests.size();
        click(all(row("coupon_new_0-0"), CouponItemView.class).get(0));
        click(all(row("shopping_guide_3"), BabelShopOneCouponView.class).get(2).findViewById(R.id.couponview));
        scratch(row("choujiang_guaguale"));
        View input = row("extend_loadInput");
        // Signed out, the password button shows the login label instead of its submit text.
        assertEquals(activity.getString(R.string.babel_login), ((TextView) input.findViewById(R.id.action_btn)).getText().toString());
        click(input.findViewById(R.id.action_btn));
        assertTrue(LoginUserHelper.getInstance().loginRequests.size() - before >= 4);
        View tile = all(row("free_coupon_0_1"), BabelCouponAutoView.class).get(0);
        // The free coupon tile instead shows a dialog when signed out.
        click(tile);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // 规则：同一张券不能再领，限量券抢光后别人领不到
    @Test
    public void repeatedAndSoldOutCouponsRefused() {
        LoginUserBase.signInForRun("cp_user_rep");
        click(all(row("coupon_new_0-0"), CouponItemView.class).get(0));
        // Closing and clearing activity makes the next row call load the page fresh, so the repeat
        // is judged by the stored state, not by the old view.
        close();
        activity = null;
        click(all(row("coupon_new_0-0"), CouponItemView.class).get(0));
        assertToast("您已领取过该券");
        // Index 1 is the limited coupon: the first user takes it, and the second user, after a
        // reload, is told it is sold out.
        click(all(row("free_coupon_0_1"), BabelCouponAutoView.class).get(1));
        LoginUserBase.signInForRun("cp_user_rep2");
        close();
        activity = null;
        click(all(row("free_coupon_0_1"), BabelCouponAutoView.class).get(1));
        assertToast("券已抢光");
    }

    // 规则：空口令不发请求，错口令提示，用过的口令不能再用
    @Test
    public void emptyWrongAndUsedPasswordsRefused() {
        LoginUserBase.signInForRun("cp_user_pw");
        View row = row("extend_loadInput");
        EditText edit = row.findViewById(R.id.edit_text);
        // With an empty field the floor stays in the before-verified layout.
        click(row.findViewById(R.id.action_btn));
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_before_verified).getVisibility());
        edit.setText("NOPE");
        click(row.findViewById(R.id.action_btn));
        assertToast("口令错误，请重新输入");
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_before_verified).getVisibility());
        edit.setText("FLOW1000");
        click(row.findViewById(R.id.action_btn));
        // FLOW1000 is redeemed once, then the page is reloaded so the second try with the same
        // password comes from a fresh view.
        close();
        activity = null;
        row = row("extend_loadInput");
        ((EditText) row.findViewById(R.id.edit_text)).setText("FLOW1000");
        click(row.findViewById(R.id.action_btn));
        assertToast("该口令您已领取过");
    }

    // 规则：服务端出错时刮奖区复原并可重试
    @Test
    public void lotteryServerErrorOffersRetry() {
        LoginUserBase.signInForRun("cp_user_err");
        // coupons-err is opened before row so the scratch request fails. The card must then show
        // the error tip and the retry text.
        activity = PageRun.open("activityId=coupons-err");
        View row = row("choujiang_guaguale");
        scratch(row);
        String shown = PageRun.texts(row);
        assertTrue(shown, shown.contains(activity.getString(R.string.babel_guaguale_net_error_tips)));
        assertTrue(shown, shown.contains(activity.getString(R.string.babel_guaguale_net_error_retry)));
    }
}
