/*
 * A tab strip built on PagerSlidingTabStrip2 whose look is chosen by bind from a TabConfigEntity
 * and a list of navigations. styleId "3" wraps image tabs in a HorizontalScrollView, "2" builds
 * image-and-text tabs, "1" builds text tabs, and "4" builds immersed text tabs with separate
 * selected and unselected font sizes. bind has to run before tabs are added, because addTextTab
 * reads tabConfig and navigations and does nothing while tabConfig is null. updateTabStyles then
 * refreshes per-tab selection state and widths, and onDraw paints the underline, the sliding
 * indicator and the dividers from the shared rectPaint and tab positions. setColorMode can later
 * override text and indicator colours.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.ImageSizeUtils;
import com.jd.lib.babel.common.utils.ViewUtils;
import com.jd.lib.babel.model.entity.NavigationEntity;
import com.jd.lib.babel.model.entity.TabConfigEntity;
import com.jd.lib.babel.view.view.nav.NavImageTab;
import com.jd.lib.babel.view.view.tab.ImageTextTab;
import com.jd.lib.babel.view.view.tab.IndicatorTab;
import com.jd.lib.babel.view.view.tab.ScrollTabsContainer;
import com.jingdong.common.entity.JumpEntity;

import java.util.List;

public class BabelHorizontalTopTab extends PagerSlidingTabStrip2 {
    private TabConfigEntity tabConfig;
    private List<NavigationEntity> navigations;

    /**
     * Both sizes start at 15dp; only the immersed style changes them, from the configured sizes.
     */
    private int unselectFontSize = DimenUtils.dpToPx(15F);// 未选中字体大小
    private int selectedFontSize = DimenUtils.dpToPx(15F);// 选中字体大小
    private int defaultTabHeight = DimenUtils.dpToPx(48F);// 默认tab高度
    private int immersedTabHeight = DimenUtils.dpToPx(50F);// 沉浸式tab高度
    private int styleTwoTabHeight = DimenUtils.dpToPx(53F);// styleTwo式tab高度

    private int selectedColor;//选中字体颜色
    private int unselectColor;//未选中字体颜色
    private int tabBgColor;//tab背景色
    private boolean scrollStyle;//是否是样式3，滚动导航
    private Drawable backgroundDrawable;
    /**
     * Summed by addTextTab for scroll-style tabs, then handed to ViewUtils.adjustWidth and reset
     * to 0 in updateTabStyles.
     */
    private int totalTabWidth;
    private int tabHeight;

    private int tabPadding = DimenUtils.scaleSize(30F);
    private int minTabWidth = DimenUtils.scaleSize(20F);

    /**
     * Padding on each side of an immersed tab. It starts at minTabWidth and is recomputed in bind
     * for the immersed style; it is used both to size tabs and to inset the indicator.
     */
    private int tabHorizontalPadding = minTabWidth;
    /**
     * Starts at 0, so the first setColorMode call with any mode from 1 to 4 applies its colours.
     */
    private int colorMode;
    private boolean underlineEnabled = true;
    private boolean immersedStyle; // 是否是沉浸式tab

    public BabelHorizontalTopTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BabelHorizontalTopTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void bind(List<NavigationEntity> navigations, TabConfigEntity tabConfigEntity) {
        this.navigations = navigations;
        this.tabConfig = tabConfigEntity;
        // Colour 0 is fully transparent, so after bind the underline and dividers drawn in onDraw
        // are invisible.
        dividerColor = 0;
        underlineColor = 0;
        selectedColor = ColorUtils.parseColor(tabConfig.color, 0xffff0000);
        unselectColor = ColorUtils.parseColor(tabConfig.unSelectColor, 0xff000000);
        tabBgColor = ColorUtils.parseColor(tabConfig.tabBgColor, 0xffffffff);
        // Five percent of the default height, using integer division; for example, 144 px gives
        // 144 * 5 / 100 = 7 px.
        int tabBottomSpace = defaultTabHeight * 5 / 100;

        // Half the screen width minus 50dp; for example, 1080 px at density 3 gives 540 - 150 =
        // 390 px. onConfigurationChanged recomputes it.
        setScrollOffset((DimenUtils.getScreenWidth() >> 1) - DimenUtils.dpToPx(50F));

        setTabSpacing(DimenUtils.dpToPx(20F));
        setSelectedTextBold(true);
        setSelectedTextSize(unselectFontSize);

        scrollStyle=  "3".equals(tabConfig.styleId);//是否是样式3，滚动导航
        immersedStyle= "4".equals(tabConfig.styleId);

        // The original container receives the scroll view, and tabsContainer is then reassigned to
        // the inner ScrollTabsContainer. As a result, later addTab calls and child lookups work
        // inside the scrollable row.
        if (scrollStyle) { // 可横向滚动的图片tab
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(getContext());
            horizontalScrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            horizontalScrollView.setHorizontalScrollBarEnabled(false);
            horizontalScrollView.setDrawingCacheEnabled(false);
            horizontalScrollView.setAnimationCacheEnabled(false);
            ScrollTabsContainer horizontalScrollingTabsContainer = new ScrollTabsContainer(getContext());
            horizontalScrollingTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
            horizontalScrollView.addView(horizontalScrollingTabsContainer);
            tabsContainer.addView(horizontalScrollView);
            tabsContainer = horizontalScrollingTabsContainer;
            setTabSpacing(0);
            backgroundDrawable = new ColorDrawable(0);
            setTabBottomSpace(tabBottomSpace);
            tabHeight = defaultTabHeight;
            setTabTextColor(unselectColor);
            setSelectedTabTextColor(selectedColor);
            setIndicatorColor(selectedColor);
            tabBgColor = ColorUtils.parseColor(this.tabConfig.tabBgColor,0xFFFFFFFF);

            setTabTextSize(unselectFontSize);
        } else if ("2".equals(tabConfig.styleId)) {
            // Style "2" uses tabConfig.color for both text states, falls back to black, and takes
            // a red fallback background.
            tabHeight = styleTwoTabHeight;
            setTabTextColor(ColorUtils.parseColor(tabConfig.color, 0xFF000000));
            setSelectedTabTextColor(ColorUtils.parseColor(tabConfig.color, 0xFF000000));
            setIndicatorColor(ColorUtils.parseColor(tabConfig.tabSelectedBgColor,0xFFF02B2B));
            tabBgColor = ColorUtils.parseColor(this.tabConfig.tabBgColor, 0xFFF24A4A);
        } else if("1".equals(tabConfig.styleId)){
            setTabBottomSpace(tabBottomSpace);
            tabHeight = defaultTabHeight;
            setTabTextColor(unselectColor);
            setSelectedTabTextColor(selectedColor);
            setIndicatorColor(selectedColor);
            tabBgColor = ColorUtils.parseColor(this.tabConfig.tabBgColor, 0xFFFFFFFF);
            setTabTextSize(unselectFontSize);
        } else if(immersedStyle) {
            // 沉浸式tab
            unselectFontSize = DimenUtils.dpToPx(tabConfig.unselectFontSize / 3);
            // The configured size is divided by 3 before dp conversion; for example, 45 becomes
            // 15dp.
            selectedFontSize = DimenUtils.dpToPx(tabConfig.selectedFontSize / 3);
            setTabBottomSpace(tabBottomSpace);
            tabHeight = immersedTabHeight;
            setTabTextColor(ColorUtils.parseColor(tabConfig.immersedUnSelectColor, 0xFFFFFFFF));
            setSelectedTabTextColor(ColorUtils.parseColor(tabConfig.immersedSelectedColor, 0xFFFFFFFF));
            setIndicatorColor(ColorUtils.parseColor(tabConfig.immersedSelectedColor, 0xFFFFFFFF));
            // The indicator is drawn only when textUnderline is "1". postInvalidate asks for a
            // redraw so the change shows.
            underlineEnabled = "1".equals(tabConfig.textUnderline); //是否显示下划线
            postInvalidate();

            tabBgColor = ColorUtils.parseColor(this.tabConfig.tabBgColor, 0xFFFFFFFF);
            setTabTextSize(unselectFontSize);
            // 非选中字体样式
            if("1".equals(tabConfig.unselectBold)) { // 是否加粗
                // Applies to the unselected text; the selected tab's weight is set separately just
                // below.
                setTypeface(null, Typeface.BOLD);
            } else {
                setTypeface(null, Typeface.NORMAL);
            }

            setSelectedTextBold("1".equals(tabConfig.selectedBold));
            setSelectedTextSize(selectedFontSize);
        }
        // Only non-immersed styles paint tabBgColor as the view background. Immersed tabs leave
        // the background alone and instead derive the side padding from the navigation titles.
        if (!isImmersed()) {
            setBackgroundColor(tabBgColor);
        } else {
            // tabPadding << 1 passes twice the edge margin, for example 30 scaled units doubled to
            // 60, as the space reserved at the two strip ends.
            tabHorizontalPadding = calcTabWidth(unselectFontSize, tabPadding << 1);
        }
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tabHeight));
    }

    public final boolean isImmersed() {
        return tabConfig != null && "4".equals(tabConfig.styleId);
    }

    /**
     * Joins all navigation names, measures them with rectPaint at txtSize, and spreads the
     * remaining screen width over two sides per tab. For example, a 1080 px screen, 600 px of
     * text, 120 px of padding and 3 tabs give (1080 - 600 - 120) / 6 = 60. An empty list, or text
     * wider than the screen, keeps minTabWidth.
     */
    private int calcTabWidth(int txtSize , int tabPadding) {
        int w = minTabWidth;
        if (navigations != null && navigations.size() > 0) {
            StringBuilder s = new StringBuilder();
            for (NavigationEntity navigationEntity : navigations) {
                s.append(navigationEntity.name);
            }
            rectPaint.setTextSize(txtSize);
            float measureWidth = rectPaint.measureText(s.toString());
            int realTabWidth = (int) ((DimenUtils.getScreenWidth() - measureWidth - tabPadding) / (navigations.size() << 1));
            w = w > realTabWidth ? w : realTabWidth;
        }
        return w;
    }

    public final int getTabHeight() {
        return tabHeight;
    }


    /**
     * Acts only when the mode changes. Mode 1 makes text and indicator black, 2 makes them white,
     * and 3 or 4 uses the given defaults. Any other value is stored but changes no colour.
     */
    public final void setColorMode(int colorMode, int defaultNormalColor, int defaultSelectColor) {
        if (colorMode != this.colorMode) {
            this.colorMode = colorMode;
            if (colorMode == 1) {
                setTabTextColor(Color.BLACK);
                setSelectedTabTextColor(Color.BLACK);
                setIndicatorColor(Color.BLACK);
            } else if (colorMode == 2) {
                setTabTextColor(Color.WHITE);
                setSelectedTabTextColor(Color.WHITE);
                setIndicatorColor(Color.WHITE);
            } else if (colorMode == 3 || colorMode == 4) {
                setTabTextColor(defaultNormalColor);
                setSelectedTabTextColor(defaultSelectColor);
                setIndicatorColor(defaultSelectColor);
            }
        }
    }

    /**
     * Returns null for a negative or out-of-range index, or before bind sets navigations.
     */
    public final JumpEntity getJump(int index) {
        if (navigations != null && index >= 0 && index < navigations.size()) {
            return navigations.get(index).jump;
        }
        return null;
    }

    /**
     * Does nothing until bind has set tabConfig.
     */
    @Override
    protected final void addTextTab(int index, CharSequence tabTitle) {
        if (tabConfig != null) {
            if (scrollStyle) {
                // The image's height and width, the default tab height and a quarter of the screen
                // width go to getScaledWidth; the result becomes the tab width and adds to
                // totalTabWidth.
                int bottomLeftScreenWidth =  DimenUtils.getScreenWidth() >> 2;
                int width = ImageSizeUtils.getScaledWidth(navigations.get(index).height, navigations.get(index).width, defaultTabHeight, bottomLeftScreenWidth);
                totalTabWidth += width;
                NavImageTab tabMenuBtn = new NavImageTab(getContext());
                tabMenuBtn.setId(index);
                tabMenuBtn.setImages(navigations.get(index).tabDefaultImage,
                        navigations.get(index).tabSelectedImage);
                tabMenuBtn.setTitle(String.valueOf(tabTitle));
                addTab(index, tabMenuBtn, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
            } else {
                View tab;
                LinearLayout.LayoutParams params = null;
                if ("2".equals(tabConfig.styleId)) {
                    tab = new ImageTextTab(getContext(),
                            navigations.get(index).tabDefaultImage, navigations.get(index).tabSelectedImage,
                            String.valueOf(tabTitle), tabConfig.color, tabConfig.unSelectColor, tabConfig.showActiveIcon);
                } else {
                    // Styles "1" and "4" both produce a single-line centred TextView; style "2"
                    // tabs are added with null params.
                    tab = new TextView(getContext());
                    ((TextView) tab).setText(tabTitle);
                    ((TextView) tab).setGravity(Gravity.CENTER);
                    ((TextView) tab).setSingleLine();
                    tabInnerPadding = 0;
                    if (isImmersed()) {
                        // An immersed tab is its title width at the selected or unselected size
                        // plus tabHorizontalPadding on each side. Only the first tab gets a left
                        // margin and the last a right margin of tabPadding.
                        int width = measureTabWidth(tabTitle, index == selectedPosition ? selectedFontSize : unselectFontSize);
                        params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
                        params.setMargins(index == 0 ? tabPadding : 0, 0, index == tabCount - 1 ? tabPadding : 0, 0);
                    } else {
                        // A non-immersed text tab is its title width plus 24dp on each side,
                        // widened to an equal share of the screen. For example, 1080 px over 4
                        // tabs gives 270; a 100 px title plus 2 * 72 gives 244, which is raised to
                        // 270. An empty title takes the share directly, and a tabCount of 0 is
                        // treated as 1.
                        int padding = DimenUtils.dpToPx(24F);
                        int averageWidth = DimenUtils.getScreenWidth() / ( tabCount > 0 ?  tabCount : 1);
                        int textSize = unselectFontSize;
                        rectPaint.setTextSize(textSize);
                        int width;
                        if (!TextUtils.isEmpty(tabTitle)) {
                            int titleWidth = (int) rectPaint.measureText(tabTitle.toString());
                            width = titleWidth + padding + padding;
                            if (width < averageWidth && averageWidth > 0) {
                                width = averageWidth;
                            }
                        } else {
                            width = averageWidth;
                        }
                        int height = defaultTabHeight;
                        params = new LinearLayout.LayoutParams(width, height);
                    }
                }
                addTab(index, tab, params);
            }
        }
    }

    private int measureTabWidth(CharSequence tabTitle, int txtSize) {
        rectPaint.setTextSize(txtSize);
        int titleWidth = (int) rectPaint.measureText(tabTitle.toString());
        return titleWidth + (tabHorizontalPadding << 1);
    }

    /**
     * Runs after the superclass styling, so selection state set there is already in place.
     */
    @Override
    protected final void updateTabStyles() {
        super.updateTabStyles();
        // totalTabWidth is reset after use, so the width adjustment runs once per batch of added
        // scroll tabs.
        if(scrollStyle && tabCount > 0 && totalTabWidth > 0) {
            ScrollTabsContainer horizontalScroll = (ScrollTabsContainer) tabsContainer;
            horizontalScroll.setItemBackground(null);
            horizontalScroll.setSelectedIndex(selectedPosition);
            ViewUtils.adjustWidth(tabsContainer, totalTabWidth, tabCount + 1) ;
            totalTabWidth = 0;
        }
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if(v instanceof TabIconView && tabConfig != null) {
                // The active icon is toggled only when showActiveIcon is "1".
                if("1".equals(tabConfig.showActiveIcon)){
                    ((TabIconView)v).showActiveIcon(i == selectedPosition);
                }
            }
            // Immersed widths are recomputed on each refresh, so the selected tab is measured at
            // its own font size. Titles are read from the pager's adapter, so a pager with an
            // adapter must be set.
            if (immersedStyle) {
                if(v instanceof TextView) {
                    int txtSize = i == selectedPosition ? selectedFontSize : unselectFontSize;
                    CharSequence title = pager.getAdapter().getPageTitle(i);
                    int width = measureTabWidth(title, txtSize);
                    ViewGroup.LayoutParams params = v.getLayoutParams();
                    params.width= width;
                }
            }
            if(v instanceof NavImageTab) {
                ((NavImageTab)v).updateSelected(i == selectedPosition);
            }
            if(v instanceof ImageTextTab) {
                ((ImageTextTab)v).updateSelected(i == selectedPosition);
            }
        }
    }

    /**
     * An IndicatorTab that declines the indicator makes the method return early, which also skips
     * the underline and dividers.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode() || tabCount == 0) {
            return;
        }
        View currentTab = tabsContainer.getChildAt(currentPosition);
        // 当前tab不需要绘制指示条时直接返回
        if (currentTab instanceof IndicatorTab) {
            IndicatorTab tab = (IndicatorTab) currentTab;
            if (!tab.shouldDrawIndicator()) {
                return;
            }
        }

        final int height = getHeight();

        // draw底部分隔线
        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // draw tab
        rectPaint.setColor(indicatorColor);
        if (underlineEnabled) {
            float lineLeft = currentTab.getLeft();
            float lineRight = currentTab.getRight();
            // While swiping, the indicator slides toward the next tab. For example, at offset 0.25
            // with the current tab spanning 0 to 200 and the next tab 200 to 400, it spans 50 to
            // 250.
            if (currentPositionOffset > 0 && currentPosition < tabCount - 1) {
                View currentTabView = tabsContainer.getChildAt(currentPosition + 1);
                final float nextTabLeft = currentTabView.getLeft();
                final float nextTabRight = currentTabView.getRight();

                lineLeft = (currentPositionOffset * nextTabLeft + (1f - currentPositionOffset) * lineLeft);
                lineRight = (currentPositionOffset * nextTabRight + (1f - currentPositionOffset) * lineRight);
            }
            // An immersed tab is its text width plus tabHorizontalPadding on each side, so
            // insetting by that padding makes the indicator match the title width.
            if (isImmersed()) {
                canvas.drawRect(lineLeft + tabHorizontalPadding,  height - indicatorHeight, lineRight - tabHorizontalPadding, height, rectPaint);
            } else {
                canvas.drawRect(lineLeft + indicatorPadding, height - indicatorHeight, lineRight - indicatorPadding, height, rectPaint);
            }
        }

        // draw divider
        dividerPaint.setColor(dividerColor);
        // One divider at the right edge of each tab except the last.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputed because the screen width changes with configuration, for example on rotation.
        setScrollOffset((DimenUtils.getScreenWidth() >> 1) - DimenUtils.dpToPx(50F));
    }
}
