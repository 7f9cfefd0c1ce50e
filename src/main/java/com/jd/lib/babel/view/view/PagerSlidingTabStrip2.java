/*
 * Keeps a horizontally scrolling row of tabs in step with a ViewPager, one tab per adapter page.
 * setViewPager must be called first: it registers the strip as the pager's page listener and
 * builds the tabs through notifyDataSetChanged, which reads the page count and titles from the
 * adapter. Tab taps go back to the pager through onClick, page scrolls move the strip through
 * scrollToChild, and page selection restyles the tabs through updateTabStyles. The style setters
 * change shared fields and reapply them to tabs that already exist.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * 与 ViewPager 联动的横向 tab 条：每页一个 tab，点击切页，翻页时指示条跟随并把选中 tab 滚到 scrollOffset 处。
 * 子类可改 tab 的样式（addTextTab、updateTabStyles）和绘制（onDraw）。
 */
public class PagerSlidingTabStrip2 extends HorizontalScrollView implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Single child of the scroll view; it holds the tab views in page order, so a child's index is
     * its page index.
     */
    protected LinearLayout tabsContainer;
    protected ViewPager pager;
    protected int tabCount;
    /**
     * Page that is currently scrolling, updated on every onPageScrolled; selectedPosition changes
     * only on selection and alone decides which tab gets the selected style.
     */
    protected int currentPosition;
    protected int selectedPosition;
    protected float currentPositionOffset;

    protected Paint rectPaint;
    protected Paint dividerPaint;

    protected int indicatorColor = 0xff666666;
    protected int underlineColor = 0x1a000000;
    protected int dividerColor = 0x1a000000;
    protected int indicatorHeight;
    protected int underlineHeight;
    protected int dividerPadding;
    protected int indicatorPadding;
    protected int tabInnerPadding;

    private int scrollOffset;
    private int lastScrollX;
    private int tabSpacing;
    private int tabBottomSpace;
    private int tabTextSize;
    private int selectedTextSize;
    private int tabTextColor = 0xff666666;
    private int selectedTabTextColor = 0xff666666;
    private boolean selectedTextBold;
    private Typeface tabTypeface;
    private int tabTypefaceStyle = Typeface.NORMAL;

    public PagerSlidingTabStrip2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the tab container to the strip's width when the tabs together
        // are narrower than the strip.
        setFillViewport(true);
        // Needed because a ViewGroup skips its own onDraw by default.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        float density = getResources().getDisplayMetrics().density;
        // Sizes are converted from dp to pixels here; at density 3, scrollOffset is 156 px and the
        // indicator is 6 px.
        scrollOffset = (int) (52 * density);
        indicatorHeight = (int) (2 * density);
        // Clamped to at least one pixel: at density 1.5, density / 2 truncates to 0.
        underlineHeight = Math.max(1, (int) (density / 2));
        dividerPadding = (int) (12 * density);
        tabInnerPadding = (int) (12 * density);
        // Text sizes are kept in pixels and later applied with COMPLEX_UNIT_PX, so the size
        // setters also take pixels.
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        selectedTextSize = tabTextSize;

        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStrokeWidth(Math.max(1, (int) density));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // An adapter is required because notifyDataSetChanged reads the page count and titles from
        // it.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing first keeps the strip registered only once when setViewPager is called again
        // with the same pager.
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * 按 pager 的页数和标题重建 tab
     */
    public void notifyDataSetChanged() {
        // Tabs are rebuilt from scratch, so tab views added earlier are dropped.
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            addTextTab(i, pager.getAdapter().getPageTitle(i));
        }
        // Both positions restart at the pager's current item so the selected style and the first
        // scroll agree.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        updateTabStyles();
        // Deferred with post because the tabs just added have no layout yet, and scrollToChild
        // reads child.getLeft().
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    /**
     * Default tab is a centered single-line TextView; subclasses may build other views and hand
     * them to addTab.
     */
    protected void addTextTab(int index, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(android.view.Gravity.CENTER);
        tab.setSingleLine();
        addTab(index, tab, null);
    }

    /**
     * Every tab is focusable and sends its clicks to this strip's onClick; without params it wraps
     * its content in width and fills the strip's height.
     */
    protected void addTab(int index, View tab, LinearLayout.LayoutParams params) {
        tab.setFocusable(true);
        tab.setOnClickListener(this);
        if (params == null) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The index is clamped to the child count, so an index past the end appends the tab.
        tabsContainer.addView(tab, Math.min(index, tabsContainer.getChildCount()), params);
    }

    /**
     * 文字 tab 的字号、颜色、字体；选中的 tab 用选中样式
     */
    protected void updateTabStyles() {
        // Styles only the first tabCount children and skips missing ones; tabs that are not
        // TextViews get only the spacing margin.
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v == null) {
                continue;
            }
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            // Spacing goes between tabs only, so the first tab keeps no left margin.
            if (lp instanceof LinearLayout.LayoutParams && i > 0) {
                ((LinearLayout.LayoutParams) lp).leftMargin = tabSpacing;
            }
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                boolean selected = i == selectedPosition;
                tab.setPadding(tabInnerPadding, 0, tabInnerPadding, tabBottomSpace);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectedTextSize : tabTextSize);
                tab.setTextColor(selected ? selectedTabTextColor : tabTextColor);
                // Bold is applied only to the selected tab and only when enabled; every other tab
                // uses the configured style.
                if (selected && selectedTextBold) {
                    tab.setTypeface(tabTypeface, Typeface.BOLD);
                } else {
                    tab.setTypeface(tabTypeface, tabTypefaceStyle);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // indexOfChild returns -1 for a view that is not a tab, which is ignored.
        int index = tabsContainer.indexOfChild(v);
        if (index >= 0 && pager != null) {
            pager.setCurrentItem(index);
        }
    }

    /**
     * Scrolls so the tab at position, plus offset pixels into it, sits scrollOffset pixels from
     * the left edge; tab left 600, offset 0 and scrollOffset 156 give scrollX 444.
     */
    private void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }
        View child = tabsContainer.getChildAt(position);
        if (child == null) {
            return;
        }
        int newScrollX = child.getLeft() + offset;
        // The first tab at rest is not shifted, so page 0 scrolls the strip back to 0.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        // lastScrollX skips repeated scrollTo calls for the same target during continuous page
        // scrolling.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentPositionOffset = positionOffset;
        View child = tabsContainer.getChildAt(position);
        // Offset is the swipe fraction of the current tab's width: halfway (0.5) across a 200 px
        // tab moves the target 100 px.
        scrollToChild(position, child == null ? 0 : (int) (positionOffset * child.getWidth()));
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When scrolling stops, snap to the current page with no offset so the fractional swipe
        // position is cleared.
        if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
            scrollToChild(pager.getCurrentItem(), 0);
        }
    }

    /**
     * Takes effect on the next scrollToChild; the strip is not rescrolled here.
     */
    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public void setTabSpacing(int tabSpacing) {
        this.tabSpacing = tabSpacing;
        updateTabStyles();
    }

    public void setTabBottomSpace(int tabBottomSpace) {
        this.tabBottomSpace = tabBottomSpace;
        updateTabStyles();
    }

    public void setSelectedTextBold(boolean bold) {
        this.selectedTextBold = bold;
        updateTabStyles();
    }

    public void setSelectedTextSize(int size) {
        this.selectedTextSize = size;
        updateTabStyles();
    }

    public void setTabTextSize(int size) {
        this.tabTextSize = size;
        updateTabStyles();
    }

    public void setTabTextColor(int color) {
        this.tabTextColor = color;
        updateTabStyles();
    }

    public void setSelectedTabTextColor(int color) {
        this.selectedTabTextColor = color;
        updateTabStyles();
    }

    /**
     * Only repaints; tab views are not restyled.
     */
    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    /**
     * style is used for unselected tabs, and for the selected one unless selectedTextBold is set.
     */
    public void setTypeface(Typeface typeface, int style) {
        this.tabTypeface = typeface;
        this.tabTypefaceStyle = style;
        updateTabStyles();
    }
}
