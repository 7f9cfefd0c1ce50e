/*
 * Builds the page header in code: a full-size background image behind a vertical column that holds
 * a status bar spacer and a 49dp NavigatorBar. Callers call initTitle to choose title text or logo
 * and the share and search buttons, and call applyStatusBarTint and setImmersiveIconStyle for a
 * transparent header. Scroll offsets fed to onImmersiveScroll fade the status bar and title
 * backgrounds in and swap the icon, logo and search box styles once a full header height has been
 * scrolled. Back and share clicks reach the NavigatorListener through NavigatorClickListener, and
 * right-side buttons and the follow view are added and removed at run time.
 */
package com.jd.lib.babel.presenter.navigator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.BabelHeadEntity;
import com.jingdong.common.BaseActivity;
import com.jingdong.common.unification.statusbar.UnStatusBarTintUtil;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.common.widget.custom.CustomChannelFollowView;

import org.json.JSONObject;

import java.util.List;

/**
 * 活动页通用头部：背景图、状态栏占位、导航栏（返回、标题/标题图、搜索框、右侧按钮、消息红点）
 */
public class BabelCommonNavigator extends FrameLayout {

    /**
     * 头部按钮回调
     */
    public interface NavigatorListener {
        void onBack();

        /**
         * Called on a share icon click; the icon is visible only when initTitle allowed it.
         */
        void onShare();
    }

    /**
     * 导航栏：返回、标题、两个座位和右侧按钮
     */
    public static class NavigatorBar extends RelativeLayout {

        final ImageView backView;
        final TextView titleView;
        final SimpleDraweeView logoView;
        final SimpleDraweeView searchView;
        final LinearLayout rightContainer;
        final ImageView shareView;
        final TextView messageView;

        /**
         * Children are added in draw order, and later ones draw on top: the red dot over the right
         * buttons, and the logo and search box over the title.
         */
        NavigatorBar(Context context) {
            super(context);
            int iconSize = DimenUtils.dip2px(44);
            backView = new ImageView(context);
            // A generated id is needed because the title and the search box are positioned
            // RIGHT_OF this view.
            backView.setId(View.generateViewId());
            backView.setImageResource(R.drawable.babel_navigator_back);
            backView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LayoutParams backParams = new LayoutParams(iconSize, iconSize);
            backParams.addRule(ALIGN_PARENT_LEFT);
            backParams.addRule(CENTER_VERTICAL);
            addView(backView, backParams);

            rightContainer = new LinearLayout(context);
            rightContainer.setId(View.generateViewId());
            rightContainer.setOrientation(LinearLayout.HORIZONTAL);
            rightContainer.setGravity(Gravity.CENTER_VERTICAL);
            LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            rightParams.addRule(ALIGN_PARENT_RIGHT);
            // 与返回键同宽，标题居中
            rightContainer.setMinimumWidth(iconSize);
            addView(rightContainer, rightParams);

            shareView = new ImageView(context);
            shareView.setImageResource(R.drawable.babel_navigator_share);
            shareView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            shareView.setVisibility(GONE);
            // The share icon is the first child. removeRightButtons keeps it, and addRightView
            // inserts other buttons before it.
            rightContainer.addView(shareView, new LinearLayout.LayoutParams(iconSize, iconSize));

            messageView = new TextView(context);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            messageView.setTextColor(Color.WHITE);
            messageView.setBackgroundResource(R.drawable.babel_navigator_red_dot);
            messageView.setGravity(Gravity.CENTER);
            // "99+" 左右留白，红点随之变宽
            messageView.setPadding(DimenUtils.dip2px(4), 0, DimenUtils.dip2px(4), 0);
            messageView.setVisibility(GONE);
            LayoutParams messageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Anchored to the bar's top-right corner rather than placed inside rightContainer, so
            // it overlaps the rightmost button.
            messageParams.addRule(ALIGN_PARENT_RIGHT);
            messageParams.addRule(ALIGN_PARENT_TOP);
            messageParams.topMargin = DimenUtils.dip2px(6);
            messageParams.rightMargin = DimenUtils.dip2px(6);
            addView(messageView, messageParams);

            RelativeLayout secondSeat = new RelativeLayout(context);
            // The seats take fixed ids from the shared resources, so they can be found by id and
            // filled elsewhere; they start hidden.
            secondSeat.setId(com.jingdong.common.R.id.common_navi_second_seat);
            secondSeat.setVisibility(GONE);
            LayoutParams secondParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            secondParams.addRule(CENTER_VERTICAL);
            secondParams.addRule(LEFT_OF, rightContainer.getId());
            addView(secondSeat, secondParams);

            RelativeLayout thirdSeat = new RelativeLayout(context);
            thirdSeat.setId(com.jingdong.common.R.id.common_navi_third_seat);
            thirdSeat.setVisibility(GONE);
            // With no position rules, the third seat sits in the top-left corner of the bar.
            addView(thirdSeat, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(Gravity.CENTER);
            LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.addRule(CENTER_IN_PARENT);
            // 标题在返回键与右侧按钮（第二座位隐藏时即右侧按钮）之间
            titleParams.addRule(RIGHT_OF, backView.getId());
            titleParams.addRule(LEFT_OF, secondSeat.getId());
            addView(titleView, titleParams);

            logoView = new SimpleDraweeView(context);
            logoView.setVisibility(GONE);
            // The logo gets a fixed 120x30dp box centred in the bar. initTitle and
            // setTitleVisibility show at most one of logo and title text.
            LayoutParams logoParams = new LayoutParams(DimenUtils.dip2px(120), DimenUtils.dip2px(30));
            logoParams.addRule(CENTER_IN_PARENT);
            addView(logoView, logoParams);

            searchView = new SimpleDraweeView(context);
            searchView.setVisibility(GONE);
            // The search box fills the width between the back button and the right buttons, so
            // when visible it covers the centred title.
            LayoutParams searchParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(30));
            searchParams.addRule(CENTER_VERTICAL);
            searchParams.addRule(RIGHT_OF, backView.getId());
            searchParams.addRule(LEFT_OF, rightContainer.getId());
            addView(searchView, searchParams);
        }

        public final TextView getTitleTextView() {
            return titleView;
        }
    }

    protected NavigatorBar navigatorBar;
    private SimpleDraweeView titleBgView;
    private View statusBarView;
    private NavigatorListener navigatorListener;
    private CustomChannelFollowView followView;
    /**
     * JSON text whose blackImg and whiteImg entries give the logos used after and before the
     * header is fully scrolled.
     */
    private String immerIcons;
    /**
     * The logo currently shown. Null or empty means title text is used instead; onImmersiveScroll
     * replaces it when it swaps logos.
     */
    private String logoUrl;

    public BabelCommonNavigator(Context context) {
        super(context);
        init(context);
    }

    public BabelCommonNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BabelCommonNavigator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The background image is added first so it draws behind the column. The status bar spacer
     * starts at height 0 until applyStatusBarTint runs.
     */
    private void init(Context context) {
        titleBgView = new SimpleDraweeView(context);
        addView(titleBgView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        statusBarView = new View(context);
        column.addView(statusBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        navigatorBar = new NavigatorBar(context);
        // The 49dp bar height is repeated in updateMinHeight and onImmersiveScroll, so change all
        // three together.
        column.addView(navigatorBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(49)));
        navigatorBar.backView.setOnClickListener(new NavigatorClickListener(this, false));
        navigatorBar.shareView.setOnClickListener(new NavigatorClickListener(this, true));
        setBackgroundColor(Color.WHITE);
    }

    public final void setNavigatorListener(NavigatorListener listener) {
        navigatorListener = listener;
    }

    final NavigatorListener getNavigatorListener() {
        return navigatorListener;
    }

    /**
     * 最小高度：状态栏占位 + 49dp 导航栏
     */
    public final void updateMinHeight() {
        // Example: with a 72px spacer and dip2px(49) returning 147, the minimum height is 219px.
        setMinimumHeight(statusBarView.getLayoutParams().height + DimenUtils.dip2px(49));
    }

    /**
     * 状态栏透明时留出状态栏高度
     */
    public final void applyStatusBarTint() {
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        // The spacer now pushes the bar below the system status bar. updateMinHeight runs after
        // this so the minimum height includes the spacer.
        params.height = UnStatusBarTintUtil.getStatusBarHeight(getContext());
        statusBarView.setLayoutParams(params);
        updateMinHeight();
    }

    public final SimpleDraweeView getSearchImageView() {
        return navigatorBar.searchView;
    }

    public final SimpleDraweeView getTitleBgView() {
        return titleBgView;
    }

    /**
     * 标题文字或标题图、分享/搜索按钮
     */
    public final void initTitle(String name, String logo, String immerIcons, List<JSONObject> naviConfig, boolean showShare,
                                boolean showSearch, boolean immersive, boolean hasChannelId) {
        // Both values are kept for later calls: immerIcons for logo swaps in onImmersiveScroll,
        // and the logo for setTitleVisibility.
        this.immerIcons = immerIcons;
        this.logoUrl = logo;
        navigatorBar.titleView.setText(name == null ? "" : name);
        if (!TextUtils.isEmpty(logo)) {
            navigatorBar.logoView.setVisibility(VISIBLE);
            navigatorBar.titleView.setVisibility(GONE);
            JDImageUtils.displayImage(logo, navigatorBar.logoView);
        } else {
            navigatorBar.logoView.setVisibility(GONE);
            navigatorBar.titleView.setVisibility(VISIBLE);
        }
        // A page with a channel id never shows the share icon, whatever showShare says.
        navigatorBar.shareView.setVisibility(showShare && !hasChannelId ? VISIBLE : GONE);
        navigatorBar.searchView.setVisibility(showSearch ? VISIBLE : GONE);
        // An immersive header gets a transparent root so that whatever lies behind it shows
        // through.
        setBackgroundColor(immersive ? Color.TRANSPARENT : Color.WHITE);
    }

    /**
     * @param showTitle  是否显示标题
     * @param showSearch 是否显示搜索框
     */
    public final void setTitleVisibility(boolean showTitle, boolean showSearch) {
        // The choice between logo and text follows logoUrl, which onImmersiveScroll may have
        // replaced since initTitle.
        boolean hasLogo = !TextUtils.isEmpty(logoUrl);
        navigatorBar.titleView.setVisibility(showTitle && !hasLogo ? VISIBLE : GONE);
        navigatorBar.logoView.setVisibility(showTitle && hasLogo ? VISIBLE : GONE);
        navigatorBar.searchView.setVisibility(showSearch ? VISIBLE : GONE);
    }

    /**
     * 图标颜色：1 深色，2 白色
     */
    public final void setIconStyle(int style) {
        // Any style other than 2, including 0 and 1, gives black.
        int color = style == 2 ? Color.WHITE : Color.BLACK;
        // The tint covers the back and share icons and the title text, but not added right buttons
        // or the red dot.
        navigatorBar.backView.setColorFilter(color);
        navigatorBar.shareView.setColorFilter(color);
        navigatorBar.titleView.setTextColor(color);
    }

    /**
     * 沉浸式：导航栏透明，状态栏位置用给定背景
     */
    public final void setImmersiveIconStyle(int style, Drawable statusBarBg) {
        setIconStyle(style);
        setBackgroundColor(Color.TRANSPARENT);
        navigatorBar.setBackgroundColor(Color.TRANSPARENT);
        statusBarView.setBackground(statusBarBg);
        // The status bar background starts fully transparent, and onImmersiveScroll raises its
        // alpha as the page scrolls.
        statusBarView.getBackground().setAlpha(0);
    }

    /**
     * 状态栏文字颜色：dark 为 true 时深色图标
     */
    public final void setStatusBarStyle(Activity activity, boolean dark) {
        // The light status bar flag exists only from API 23, so older devices and a null activity
        // are skipped.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // Reads the current flags and changes one bit, which keeps the other system UI flags
        // already set on the decor view.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public final void setNavigatorBackground(Drawable drawable) {
        setBackground(drawable);
    }

    /**
     * 搜索框样式：有图时显示配置的搜索框图片，否则使用默认样式
     */
    public final void setSearchBoxStyle(String style, String imgUrl) {
        SimpleDraweeView search = navigatorBar.searchView;
        search.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(imgUrl)) {
            JDImageUtils.displayImage(imgUrl, search);
        } else {
            // Without an image, style "1" picks the dark search box background and any other value
            // picks the default one.
            search.setBackgroundResource("1".equals(style) ? R.drawable.babel_navigator_search_dark : R.drawable.babel_navigator_search);
        }
    }

    public final void bindHeadEntity(BabelHeadEntity entity) {
        // The entity name becomes the accessibility content description; a null entity clears it.
        setContentDescription(entity == null ? null : entity.name);
    }

    public final void setNavigatorVisibility(int visibility) {
        navigatorBar.setVisibility(visibility);
    }

    /**
     * 头部正在显示：自身和导航栏都可见
     */
    public final boolean isShowing() {
        // Checks only this view and the bar, not whether the parents are visible.
        return getVisibility() == VISIBLE && navigatorBar.getVisibility() == VISIBLE;
    }

    public final void removeRightButtons() {
        // Walks backwards so that removing a child does not shift the indices still to be visited.
        for (int i = navigatorBar.rightContainer.getChildCount() - 1; i >= 0; i--) {
            View child = navigatorBar.rightContainer.getChildAt(i);
            if (child != navigatorBar.shareView) {
                navigatorBar.rightContainer.removeViewAt(i);
            }
        }
    }

    public final void addRightView(View view) {
        // A view can have only one parent and adding an attached view throws, so it is detached
        // first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Index 0 puts each new view leftmost, ahead of earlier ones and the share icon.
        navigatorBar.rightContainer.addView(view, 0);
    }

    public final CustomChannelFollowView createFollowView() {
        // Only one follow view is tracked, so the old one is detached before a new one is made.
        removeFollowView();
        followView = new CustomChannelFollowView(getContext());
        // The new view is not attached anywhere; the caller adds it, for example through
        // addRightView.
        return followView;
    }

    public final void removeFollowView() {
        if (followView != null && followView.getParent() instanceof ViewGroup) {
            ((ViewGroup) followView.getParent()).removeView(followView);
        }
        // Cleared even when the view was never attached.
        followView = null;
    }

    /**
     * 消息红点数量，0 隐藏
     */
    public final void setMessageCount(int count) {
        // A count of 0 or below hides the dot. Above 99 the text is capped, so 150 shows "99+".
        navigatorBar.messageView.setVisibility(count > 0 ? VISIBLE : GONE);
        navigatorBar.messageView.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /**
     * 沉浸式头部随滚动渐变：滚动一个头部高度后完全显示背景，图标换成上滑样式
     */
    public final void onImmersiveScroll(int scrollY, int immerIconStyle, int slideUpIconStyle, int useTitleBg, BaseActivity activity,
                                        boolean hideTitle, boolean hasImmerLogo, int searchBox,
                                        BabelHeadEntity.SearchBoxConfig searchBoxConfig, BabelHeadEntity.SearchBoxConfig slideUpSearchBoxConfig) {
        // The fade range is the header height, but at least 49dp, so a header not yet measured
        // (height 0) never divides by zero.
        int range = Math.max(getHeight(), DimenUtils.dip2px(49));
        // Example: a 300px header scrolled 150px gives ratio 0.5 and alpha 127. A scroll of 300px
        // or more gives 1 and counts as slid up, and negative offsets clamp to 0.
        float ratio = Math.min(1f, Math.max(0f, scrollY / (float) range));
        Drawable statusBg = statusBarView.getBackground();
        if (statusBg != null) {
            statusBg.setAlpha((int) (255 * ratio));
        }
        // 无标题背景时，头部背景（上滑背景色）顶部透明，随滚动显现
        Drawable titleBg = titleBgView.getDrawable();
        if (useTitleBg == 0 && titleBg != null) {
            titleBg.setAlpha((int) (255 * ratio));
        }
        boolean slidUp = ratio >= 1f;
        // Icon and status bar styles switch in a single step at ratio 1, not gradually.
        setIconStyle(slidUp ? slideUpIconStyle : immerIconStyle);
        if (useTitleBg == 0) {
            // Style 1 means dark icons, so it asks for dark status bar icons. A header with a
            // title background leaves the status bar unchanged.
            setStatusBarStyle(activity, slidUp ? slideUpIconStyle == 1 : immerIconStyle == 1);
        }
        if (hideTitle) {
            // A hidden title appears only once the header is fully scrolled. This call hides the
            // search box, but the searchBox step below may show it again.
            setTitleVisibility(slidUp, false);
        }
        if (hasImmerLogo && immerIcons != null) {
            try {
                JSONObject icons = new JSONObject(immerIcons);
                String logo = slidUp ? icons.optString("blackImg") : icons.optString("whiteImg");
                // The image reloads only when the wanted logo differs from the one shown, so
                // repeated scroll events do not refetch it; invalid JSON is ignored.
                if (!TextUtils.isEmpty(logo) && !logo.equals(logoUrl)) {
                    // Updating logoUrl also makes setTitleVisibility show the logo instead of the
                    // title text.
                    logoUrl = logo;
                    JDImageUtils.displayImage(logo, navigatorBar.logoView);
                }
            } catch (Exception ignored) {
            }
        }
        if (searchBox == 1) {
            // After sliding up, the slide-up config is used when present, otherwise the normal
            // one.
            BabelHeadEntity.SearchBoxConfig config = slidUp && slideUpSearchBoxConfig != null ? slideUpSearchBoxConfig : searchBoxConfig;
            if (config != null) {
                setSearchBoxStyle(config.searchBoxStyle, config.imgUrl);
            }
        }
    }
}
