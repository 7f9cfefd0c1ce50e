/*
 * Decides how a floor's horizontal tab bar lays out, using the tab list held by the base
 * presenter. Tabs share the screen equally when every title plus its side padding fits in an equal
 * share of the width; otherwise the bar scrolls. Text size and padding come from the 750-wide
 * design scale, so they follow screen width.
 */
package com.jd.lib.babel.base.presenter;

import android.graphics.Paint;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.mvp.contract.TabItem;
import com.jd.lib.babel.mvp.presenter.TabPresenter;

/**
 * 楼层横向tab的数据源：tab数量、平分或按文字宽度排布
 */
public class BabelTabPresenter extends TabPresenter {

    /** 文字加两侧留白都放得下时平分屏幕 */
    public static final int MODE_EQUAL = 0;
    /** 按文字宽度排布，可横向滚动 */
    public static final int MODE_SCROLL = 1;

    public final int getTabCount() {
        return tabs.size();
    }

    public final int getTabMode() {
        // An empty list returns MODE_EQUAL early, which also keeps the division below from
        // dividing by zero.
        int count = tabs.size();
        if (count == 0) {
            return MODE_EQUAL;
        }
        int average = DimenUtils.getScreenWidth() / count;
        Paint paint = new Paint();
        paint.setTextSize(getTextSize());
        for (TabItem item : tabs) {
            String name = item.getName();
            // Example on a 1080 px screen with 4 tabs: average is 270, padding is 35 px per side
            // and text is 40 px. A title measuring 201 px gives 271 > 270, so the whole bar
            // switches to MODE_SCROLL. Null titles never force scrolling.
            if (name != null && paint.measureText(name) + getTabPadding() * 2 > average) {
                return MODE_SCROLL;
            }
        }
        return MODE_EQUAL;
    }

    public static int getTabPadding() {
        return DimenUtils.scaleSize(24.0f);
    }

    public static int getTextSize() {
        return DimenUtils.scaleSize(28.0f);
    }

    public static int getNormalTextColorRes() {
        return R.color.babel_tab_normal_text;
    }
}
