/*
 * Bottom navigation bar drawn over an optional background image. setTabs builds one vertical cell
 * per NavigationEntity. Each cell holds a NavImageTab and, unless the style is image-only, a text
 * label, and gets a NavTabClickListener. Clicks return through onTabClick, which asks the
 * OnTabSelectListener and selects the tab only when it returns true. setSelectedPosition walks the
 * cells and updates each one's selected state, image and text color; tabViews is rebuilt together
 * with tabs so that positions match.
 */
package com.jd.lib.babel.view.view.nav;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.NavigationEntity;
import com.jingdong.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：每个标签一张图（选中/未选中）或文字
 */
public class BabelBottomNavView extends FrameLayout {

    /**
     * 标签点击；返回 true 表示已切换，选中该标签
     */
    public interface OnTabSelectListener {
        /**
         * Returning false leaves the selected tab unchanged.
         */
        boolean onTabSelected(int position, NavigationEntity entity);
    }

    private final SimpleDraweeView bgView;
    private final LinearLayout tabRow;
    private final List<View> tabViews = new ArrayList<>();
    private List<NavigationEntity> tabs = new ArrayList<>();
    /**
     * -1 means no tab is selected; setTabs resets to it before applying the new selection.
     */
    private int selectedPosition = -1;
    private OnTabSelectListener listener;
    private String mtaActivityId;
    private String mtaPageId;

    public BabelBottomNavView(Context context) {
        super(context);
        bgView = new SimpleDraweeView(context);
        addView(bgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);
    }

    public final void setBgColor(String color) {
        setBackgroundColor(ColorUtils.parseColor(color, Color.WHITE));
    }

    /**
     * 背景图；style 为 "1" 时拉伸铺满，否则居中裁剪
     */
    public final void setBgImage(String url, String style) {
        // An empty url keeps the previous image and scale type.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        bgView.setScaleType("1".equals(style) ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
        JDImageUtils.displayImage(url, bgView);
    }

    public final void setMtaInfo(String activityId, String pageId) {
        mtaActivityId = activityId;
        mtaPageId = pageId;
    }

    public final String getMtaActivityId() {
        return mtaActivityId;
    }

    public final String getMtaPageId() {
        return mtaPageId;
    }

    /**
     * @param navStyle       1：只显示图片，其他：图片+文字
     * @param posReservation 左右预留的比例（0~1）
     */
    public final void setTabs(List<NavigationEntity> list, int selected, int navStyle, double posReservation, OnTabSelectListener listener) {
        this.listener = listener;
        // Null becomes an empty list, so neither the loop nor the bounds check in onTabClick ever
        // sees null.
        this.tabs = list == null ? new ArrayList<NavigationEntity>() : list;
        tabRow.removeAllViews();
        tabViews.clear();
        // posReservation is clamped to [0, 0.5] of the screen width on each side. For example, 0.1
        // on a 1080 px screen pads 108 px left and right, and 0.8 is cut to 0.5.
        int side = (int) (DimenUtils.getScreenWidth() * Math.max(0, Math.min(posReservation, 0.5)));
        tabRow.setPadding(side, 0, side, 0);
        for (int i = 0; i < tabs.size(); i++) {
            NavigationEntity entity = tabs.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            NavImageTab image = new NavImageTab(getContext());
            image.setImages(entity.tabDefaultImage, entity.tabSelectedImage);
            image.setTitle(entity.name);
            // The image-only style uses a 44 dp icon; the mixed style uses 28 dp and leaves room
            // for the label.
            tab.addView(image, new LinearLayout.LayoutParams(DimenUtils.dip2px(navStyle == 1 ? 44 : 28), DimenUtils.dip2px(navStyle == 1 ? 44 : 28)));
            // The label is added only when there is a name, so a cell may have a single child;
            // setSelectedPosition checks the child count for this.
            if (navStyle != 1 && !TextUtils.isEmpty(entity.name)) {
                TextView text = new TextView(getContext());
                text.setText(entity.name);
                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                text.setGravity(Gravity.CENTER);
                tab.addView(text);
            }
            // Each listener captures its own index i, which is the position later passed to
            // onTabClick.
            tab.setOnClickListener(new NavTabClickListener(this, i));
            // Zero width with weight 1 gives every tab an equal share of the row.
            tabRow.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
        }
        // Reset so the index from a previous tab list does not carry over before the new selection
        // is applied.
        selectedPosition = -1;
        setSelectedPosition(selected);
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final void setSelectedPosition(int position) {
        // Out-of-range positions such as -1 are accepted and leave every tab unselected.
        selectedPosition = position;
        for (int i = 0; i < tabViews.size(); i++) {
            View tab = tabViews.get(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            if (tab instanceof LinearLayout) {
                LinearLayout group = (LinearLayout) tab;
                // Child 0 is the image and child 1 the optional label, in the order setTabs adds
                // them.
                if (group.getChildAt(0) instanceof NavImageTab) {
                    ((NavImageTab) group.getChildAt(0)).updateSelected(selected);
                }
                if (group.getChildCount() > 1 && group.getChildAt(1) instanceof TextView) {
                    ((TextView) group.getChildAt(1)).setTextColor(selected ? Color.parseColor("#f2270c") : Color.parseColor("#666666"));
                }
            }
        }
    }

    /**
     * 标签点击转给监听，监听确认后选中
     */
    final void onTabClick(int position) {
        // Indexes outside the current tab list are ignored before the listener is asked.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        if (listener != null && listener.onTabSelected(position, tabs.get(position))) {
            setSelectedPosition(position);
        }
    }
}
