/*
 * Navigation header for a page: it extends the common navigator and observes message red-dot
 * updates. An activity is bound first, through the activity constructor or bindActivity. Header
 * data then arrives through bindData, which sets title, logo, icons, search box, background, the
 * follow controls and the status bar from the entity's flags. The page calls onShow and onHide as
 * it appears and disappears, which register or deregister the message observer and reapply the
 * status bar. In immersive mode (nameType 1), applyImmersiveStyle stores the scroll offset so
 * onShow and width changes can replay it. The static helpers read the bound entity of a given
 * head.
 */
package com.jd.lib.babel.view.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.AccessibilityUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.BabelHeadEntity;
import com.jd.lib.babel.model.entity.KeyShareInfoEntity;
import com.jd.lib.babel.presenter.navigator.BabelCommonNavigator;
import com.jingdong.common.BaseActivity;
import com.jingdong.common.entity.ShareInfo;
import com.jingdong.common.login.LoginUserBase;
import com.jingdong.common.messagecenter.view.MessageRedObserver;
import com.jingdong.common.messagecenter.view.NewMessagRedManager;
import com.jingdong.common.messagecenter.view.NewMessageRedInfo;
import com.jingdong.common.unification.statusbar.UnStatusBarTintUtil;
import com.jingdong.common.utils.ImageUtil;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.common.widget.custom.CustomChannelFollowView;
import com.jingdong.corelib.utils.Log;
import com.jingdong.jdsdk.mta.JDMtaUtils;
import com.jingdong.wireless.iconfont.JDIconFontUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 头部控制类
 *
 */
public class BabelHead extends BabelCommonNavigator implements MessageRedObserver {

    /**
     * 日志标志
     */
    private final String logTag = BabelHead.class.getSimpleName();
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * Set by bindActivity and used for status bar styling, message requests and click tracking;
     * the XML constructors leave it null until bindActivity is called.
     */
    BaseActivity activity;
    /**
     * The last non-null entity given to bindData; while it is null, onShow returns early and
     * isImmersive, shouldUseTitleBg and hasChannelId all return false.
     */
    BabelHeadEntity headEntity;
    /**
     * 关注控件
     */
    private CustomChannelFollowView followView;
    /**
     * 是否显示收藏按钮
     */
    private boolean followed;

    /**
     * The last scrollY applied while immersive; onShow and onConfigurationChanged replay it so the
     * immersive colors match the list's current position.
     */
    private int scrollOffset = 0;

    /**
     * Unlike the activity constructor, this and the next constructor do not bind an activity, so
     * bindActivity must run before onShow or bindData.
     */
    public BabelHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BabelHead(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BabelHead(BaseActivity activity) {
        super(activity);
        bindActivity(activity);
    }

    /**
     * 与页面绑定
     * @param activity
     */
    public final void bindActivity(BaseActivity activity) {
        // The activity must be stored before initView, which reads its status-bar tint setting.
        this.activity = activity;
        // Cached so onConfigurationChanged can tell a real width change from other configuration
        // changes.
        screenWidth = DimenUtils.getScreenWidth();
        // A clickable view consumes touch events, so taps on the header do not reach views behind
        // it.
        setClickable(true);
        initView();
    }

    /**
     * 页面重新显示时需要调用
     */
    public final void onShow() {
        // 先绑定后显示：数据到达前不显示，绑定后由页面再调用（关注按钮的判断要读到绑定的数据）
        if (headEntity == null) {
            return;
        }
        updateMinHeight();
        // When a follow button occupies the right side (followed is true), the message red-dot is
        // neither observed nor requested.
        if (!followed) {
            NewMessagRedManager.getInstance(LoginUserBase.getLoginUserName()).registPersonalMessageObserver(this);
        }
        // Logged in and without a follow button, the counts are requested and reach
        // onMessageRedReceived through the registered observer; in every other case the badge is
        // cleared to 0.
        if (LoginUserBase.hasLogin() && !followed) {
            NewMessagRedManager.getInstance(LoginUserBase.getLoginUserName()).requestMessage(activity.getHttpGroupWithNPSGroup());
        } else {
            setMessageCount(0);
        }
        // Same choice as in onConfigurationChanged: immersive pages without a title background
        // replay the stored offset, and all others get the status bar style with flag false.
        if(isImmersive() && !shouldUseTitleBg()) {
            applyImmersiveStyle(scrollOffset);
        } else {
            setStatusBarStyle(this.activity,false);
        }
    }

    /**
     * 页面不显示了需要调用
     */
    public final void onHide() {
        // Uses the same followed condition that onShow uses for registration.
        if (!followed) {
            NewMessagRedManager.getInstance(LoginUserBase.getLoginUserName()).deregisterPersonalMessageObserver(this);
        }
        setStatusBarStyle(this.activity,false);
    }

    /**
     * 页面初始化时调用
     */
    private void initView() {
        // Installed before any data is bound, so navigator button events are handled from the
        // start.
        setNavigatorListener(new BabelHeadNavigatorListener(this));
        updateMinHeight();
        // Status-bar tint is applied only when the hosting activity enables it.
        if(activity.isStatusBarTintEnable()) {
            applyStatusBarTint();
        }
    }

    /**
     * 刷新头部数据显示
     * @param headEntity
     */
    public final void bindData(BabelHeadEntity headEntity) {
        // Null data is ignored, and any previously bound entity stays in effect.
        if (headEntity == null) {
            return;
        }
        this.headEntity = headEntity;
        //当有关注商店信息更新的时候，需要对头部进行更新
        if (followed && this.headEntity.favShopButton == 0) {
            // A follow button from an earlier bind is removed once the new data no longer requests
            // it; the flag is cleared so onShow observes messages again.
            followed = false;
            removeRightButtons();
        }
        Log.d(logTag, "refresh head:" + this.headEntity.name);
        if (this.headEntity != null) {
            // This image view gets a search click handler only when searchBox is 1.
            SimpleDraweeView shareIcon = getSearchImageView();
            List<JSONObject> shareImg = BabelHeadEntity.getNaviConfigParams(headEntity);
            // The share image shows when either shareButton or showSSImg is positive, while the
            // search image depends on showSSImg alone.
            boolean showShareImg = headEntity.shareButton > 0 || headEntity.showSSImg > 0;
            boolean showSearchImg = headEntity.showSSImg > 0;
            // nameType 1 selects the immersive style; liftColor starts as the status-bar color and
            // is replaced only in immersive mode.
            boolean immerswitch = headEntity.nameType == 1;
            int liftColor = getResources().getColor(com.jingdong.common.R.color.status_bar_bg);
            if (headEntity.searchBox == 1 && shareIcon != null) {
                shareIcon.setOnClickListener(new BabelHeadSearchClickListener(this));
            }
            // Immersive headers start with the opimgUrl logo, while normal headers use imgUrl.
            String logo = immerswitch ? headEntity.opimgUrl : headEntity.imgUrl;
            // The fallback -1 is the ARGB int 0xFFFFFFFF, which is opaque white, so a missing or
            // invalid slideUpBgColor gives a white placeholder behind the title.
            int alphaColor = ColorUtils.parseColor(headEntity.slideUpBgColor, -1);
            ColorDrawable drawable = new ColorDrawable(alphaColor);
            String immerIcons = null;
            if (immerswitch) {
                JSONObject iconUrl = new JSONObject();
                try {
                    // In immersive mode, the lift color comes from slideUpBgColor, falling back to
                    // the status-bar color; when a title background is used, an empty string is
                    // passed instead of the configured color.
                    liftColor = ColorUtils.parseColor(shouldUseTitleBg() ? "" : headEntity.slideUpBgColor, getResources().getColor(com.jingdong.common.R.color.status_bar_bg));
                    // Packs both logos as {"blackImg": imgUrl, "whiteImg": opimgUrl}; if building
                    // the JSON fails, immerIcons stays null.
                    iconUrl.put("blackImg", headEntity.imgUrl);
                    iconUrl.put("whiteImg", headEntity.opimgUrl);
                    immerIcons = iconUrl.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The channel flag is passed along so the base navigator can lay out the title for the
            // channel follow view added further down.
            initTitle(headEntity.name, logo, immerIcons, shareImg, showShareImg, showSearchImg, immerswitch, hasChannelId());
            SimpleDraweeView titleBg = getTitleBgView();
            if (titleBg != null) {
                titleBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The solid color shows at once, and the configured image (if any) loads over it;
                // the listener gets the same drawable.
                titleBg.setImageDrawable(drawable);
                if (headEntity != null && !TextUtils.isEmpty(headEntity.titleBgImgUrl)) {
                    JDImageUtils.displayImage(headEntity.titleBgImgUrl, titleBg, null, false, new BabelHeadTitleBgListener(this, titleBg, drawable), null);
                }
            }
            // 通用导航按钮样式
            if (immerswitch) {
                // 沉浸式时按配置隐藏标题
                if (headEntity.hideTitleForImmer == 1) {
                    setTitleVisibility(false, false);
                }
                ColorDrawable semiColor = new ColorDrawable(liftColor);
                // immerIconFontColor 0 maps to icon style 1, and any other value maps to style 2;
                // the routine branch below maps routineStyleIconFontColor the same way.
                setImmersiveIconStyle(headEntity.immerIconFontColor == 0 ? 1 : 2, semiColor);
                if (!shouldUseTitleBg() && headEntity.immerIconFontColor == 0) {
                    // Here the style argument is always true, because the guard already requires
                    // immerIconFontColor == 0 and no title background.
                    setStatusBarStyle(this.activity, headEntity.immerIconFontColor == 0);
                }
            } else {
                setIconStyle(headEntity.routineStyleIconFontColor == 0 ? 1 : 2);
                setStatusBarStyle(this.activity, false);
                ColorDrawable semiColor = new ColorDrawable(liftColor);
                setNavigatorBackground(semiColor);
            }
            //配置搜索框
            if (headEntity.searchBox == 1 && headEntity.searchBoxConfig != null) {
                // Runs after the branch above, so the search-box settings override its
                // title-visibility choice; the second flag depends on whether immersive title
                // hiding is configured.
                setSearchBoxStyle(headEntity.searchBoxConfig.searchBoxStyle, headEntity.searchBoxConfig.imgUrl);
                if (immerswitch && headEntity.hideTitleForImmer == 1) {
                    setTitleVisibility(false, false);
                } else {
                    setTitleVisibility(false, true);
                }
            }
            // Gives the base navigator the final entity after all the styling above.
            bindHeadEntity(headEntity);
        }
        // nameType为2时隐藏头部
        if (this.headEntity.nameType == 2) {
            setNavigatorVisibility(View.GONE);
        } else {
            setNavigatorVisibility(View.VISIBLE);
            // The icon follow button is used only for pages without a channelId; channel pages get
            // the CustomChannelFollowView further down.
            if (this.headEntity.favShopButton == 1 && !hasChannelId()) {
                followed = true;
                // 上次绑定的关注按钮先移除，只留一个
                removeRightButtons();
                // The share-icon item layout is reused as the follow button, with a grey icon-font
                // tint (#81838e, falling back to Color.GRAY).
                ImageView btn = (ImageView) ImageUtil.inflate(getContext(), com.jingdong.common.R.layout.common_navi_icon_item_share, null);
                JDIconFontUtil.setImageIcon1(btn, getContext().getString(R.string.babel_iconfont_path_1), getContext().getString(R.string.babel_iconfont_common_navigator_follow))
                        .color(ColorUtils.parseColor("#81838e", Color.GRAY));
                AccessibilityUtils.setContentDescription(btn, getContext().getResources().getString(R.string.babel_head_follow));
                // The selected state shows whether the user already follows (isUserFollow == 1).
                btn.setSelected(this.headEntity.isUserFollow == 1);
                btn.setOnClickListener(new BabelHeadFollowClickListener(this));
                addRightView(btn);
            }
            // The follow button and the message request exclude each other, the same rule onShow
            // applies.
            if (LoginUserBase.hasLogin() && !followed) {
                NewMessagRedManager.getInstance(LoginUserBase.getLoginUserName()).requestMessage(activity.getHttpGroupWithNPSGroup());
            }
            // 重新校正头部minHeight
            updateMinHeight();
            if (hasChannelId()) {
                // A new follow view is created on each bind.
                followView = createFollowView();
                // The icon is light when the icon-color flag for the current mode (immersive or
                // routine) is 0.
                boolean followIconLight = isImmersive() ? headEntity.immerIconFontColor == 0 : headEntity.routineStyleIconFontColor == 0;
                followView.setChannelId(headEntity.channelId, followIconLight);
                AccessibilityUtils.setContentDescription(followView, getContext().getResources().getString(R.string.babel_head_follow));
                TextView titleTextView = navigatorBar.getTitleTextView();
                if (titleTextView != null) {
                    int padding = DimenUtils.scaleSize(6);
                    titleTextView.setPadding(padding, padding, padding, padding);
                    // Leaves room for the side seats on both sides. For example, if scaleSize
                    // returned its input unchanged, a 1080 px screen gives 1080 - (118 + 100) * 2
                    // = 644 px.
                    titleTextView.setMaxWidth(DimenUtils.getScreenWidth() - ((DimenUtils.scaleSize(59 * 2) + DimenUtils.scaleSize(50 * 2)) * 2));
                }
                // showTitle 3 puts the follow view in the second seat after clearing it; otherwise
                // the third seat is configured and the follow view goes to the right buttons.
                if (headEntity.showTitle == 3) {
                    RelativeLayout second_seat = configureSeatLayout(com.jingdong.common.R.id.common_navi_second_seat);
                    second_seat.removeAllViews();
                    second_seat.addView(followView);
                } else {
                    configureSeatLayout(com.jingdong.common.R.id.common_navi_third_seat);
                    addRightView(followView);
                }
            } else {
                // Pages without a channel drop any follow view and give the title a uniform 10 dp
                // padding.
                removeFollowView();
                TextView titleTextView = navigatorBar.getTitleTextView();
                if (titleTextView != null) {
                    int padding = DimenUtils.dip2px(10);
                    titleTextView.setPadding(padding, padding, padding, padding);
                }
            }
        }
    }

    /**
     * Pins the seat to the parent's right edge, centered vertically, with a scaled right margin of
     * 100, then clears it and makes it visible.
     */
    private RelativeLayout configureSeatLayout(int resId) {
        RelativeLayout seatLayout = findViewById(resId);
        try {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.rightMargin = DimenUtils.scaleSize(50 * 2);
            // Exceptions while setting up the seat are ignored, and the seat is returned as found.
            seatLayout.setLayoutParams(params);
            seatLayout.removeAllViews();
            seatLayout.setVisibility(VISIBLE);
        } catch (Exception e) {
            // ignore
        }
        return seatLayout;
    }

    /**
     * Has no effect unless the header is immersive, and in that case headEntity is non-null.
     */
    public final void applyImmersiveStyle(int scrollY) {
        if (isImmersive()) {
            scrollOffset = scrollY;
            // Flags are turned into style codes: icon color 0 gives 1 and otherwise 2;
            // slideUpIconFontColor 1 gives 2 and otherwise 1; a title background gives 1 and
            // otherwise 0.
            onImmersiveScroll(scrollY,
                    headEntity.immerIconFontColor == 0 ? 1 : 2,
                    headEntity.slideUpIconFontColor == 1 ? 2 : 1,
                    shouldUseTitleBg() ? 1 : 0,
                    activity,
                    headEntity.hideTitleForImmer == 1,
                    !TextUtils.isEmpty(headEntity.opimgUrl),
                    headEntity.searchBox,
                    headEntity.searchBoxConfig,
                    headEntity.slideUpSearchBoxConfig
            );
            bindHeadEntity(headEntity);
        }
    }

    /**
     * Immersive means an entity is bound and its nameType is 1.
     */
    public final boolean isImmersive() {
        return this.headEntity != null && this.headEntity.nameType == 1;
    }

    /**
     * True if a titleBgImgUrl is set, or if immerIconFontColor is not 1 while greaterOrEqualM() is
     * false.
     */
    public final boolean shouldUseTitleBg() {
        return this.headEntity != null && ((this.headEntity.immerIconFontColor != 1 && !UnStatusBarTintUtil.greaterOrEqualM()) || !TextUtils.isEmpty(this.headEntity.titleBgImgUrl));
    }

    private boolean hasChannelId() {
        return this.headEntity != null && !TextUtils.isEmpty(this.headEntity.channelId);
    }

    /**
     * 隐藏沉浸式头部。
     */
    public final void hideImmersiveHead() {
        // First resets the style to scroll 0; with a title background only the navigator turns
        // INVISIBLE, otherwise the whole head does. INVISIBLE still takes up layout space.
        if (isImmersive()) {
            applyImmersiveStyle(0);
            if (shouldUseTitleBg()) {
                setNavigatorVisibility(View.INVISIBLE);
            } else {
                setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 恢复头部显示。
     */
    public final void showHead() {
        // nameType 2 keeps the navigator GONE, matching bindData.
        setVisibility(View.VISIBLE);
        setNavigatorVisibility(this.headEntity != null && this.headEntity.nameType == 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onMessageRedReceived(final Map<String, NewMessageRedInfo> statusMap) {
        // 切换到UI线程执行
        activity.post(new BabelHeadMessageRedTask(this, statusMap));
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change in screen width triggers a rebind, and the new width is stored first.
        if (screenWidth != DimenUtils.getScreenWidth()) {
            screenWidth = DimenUtils.getScreenWidth();
            // screen changed, refresh head
            if (headEntity != null) {
                // The old follow view is dropped before bindData builds a new one.
                if (followView != null) {
                    followView = null;
                }
                bindData(headEntity);
                if (isImmersive() && !shouldUseTitleBg()) {
                    applyImmersiveStyle(scrollOffset);
                } else {
                    setStatusBarStyle(this.activity, false);
                }
            }
        }
    }

    /**
     * 点击埋点
     */
    static void sendClickMta(BabelHead head, String eventId) {
        // Does nothing when no entity is bound; p_activityId is passed twice, followed by
        // p_pageId.
        BabelHeadEntity headEntity = head.headEntity;
        if (headEntity != null) {
            JDMtaUtils.onClick(head.activity, eventId, headEntity.p_activityId, head.headEntity.p_activityId, head.headEntity.p_pageId);
        }
    }

    /**
     * 填充口令分享信息
     */
    static void fillKeyShareInfo(BabelHead head, ShareInfo shareInfo) {
        // Requires a bound entity; without keyShareInfo the share info is left unchanged.
        if (head.headEntity.keyShareInfo != null) {
            KeyShareInfoEntity keyShareInfo = head.headEntity.keyShareInfo;
            // The template receives its seven arguments in the order url, endTime, keyChannel,
            // keyImg, keyTitle, encodeActivityId, keyContent.
            shareInfo.setKeyShareJsonStr(head.activity.getString(R.string.babel_key_share_json_template,
                    new Object[]{keyShareInfo.url, keyShareInfo.endTime, keyShareInfo.keyChannel, keyShareInfo.keyImg,
                    keyShareInfo.keyTitle, keyShareInfo.encodeActivityId, keyShareInfo.keyContent}));
        }
    }
}
