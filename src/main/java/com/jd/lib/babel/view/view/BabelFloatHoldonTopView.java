/*
 * Decides when a tab-style floor is pinned at the top of a scrolling list and when it is released,
 * by overriding hooks of FloatHoldonTopView. Both decisions read a position from an ItemInfo and
 * compare it with the tab index of the inherited floor, or hand the check to the floor when it is
 * a TabGroupFloor. The attached flag comes from the window callbacks and, together with getTop(),
 * blocks floating while this view is attached at top 0. A floor that is neither a TabFloor nor a
 * TabGroupFloor never floats or unfloats.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.FloatHoldonTop.FloatHoldonTopHelper;
import com.jd.lib.babel.common.utils.FloatHoldonTop.FloatHoldonTopView;
import com.jd.lib.babel.presenter.contract.TabFloor;
import com.jd.lib.babel.view.view.floor.FixedTabFloor;
import com.jd.lib.babel.view.view.floor.TabGroupFloor;

public class BabelFloatHoldonTopView extends FloatHoldonTopView {

    public BabelFloatHoldonTopView(Context context) {
        this(context, null);
    }

    public BabelFloatHoldonTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelFloatHoldonTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final int getFloatHeight() {
        // The pinned bar has a scaled height of 96px, while its layout height wraps its content.
        return DimenUtils.scaledPx(96.0F);
    }

    @Override
    protected final int getFloatLayoutHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected final boolean shouldFloat(FloatHoldonTopHelper.ItemInfo info) {
        if (info == null || info.position == null || floor == null) {
            return false;
        }
        if (!(info.position instanceof Integer)) {
            return false;
        }
        // This is safe because the instanceof check above guarantees an Integer, which is then
        // unboxed.
        int index = (int) info.position;
        int tabIndex = -1;
        if (floor instanceof TabFloor) {
            tabIndex = ((TabFloor) floor).getTabIndex();
        } else if (floor instanceof TabGroupFloor) {
            // A TabGroupFloor matches the tab itself from the position, child position and child
            // extra, and the same attached-at-top check still applies.
            return ((TabGroupFloor) floor).matchesTab(index, info.childPosition, info.childExtra)
                    && !(attached && getTop() == 0);
        }

        // For any floor other than FixedTabFloor, an item with a child position of 0 or more
        // cannot trigger floating, so only top-level items count.
        if (!(floor instanceof FixedTabFloor) && info.childPosition >= 0) {
            tabIndex = -1;
        }

        if (tabIndex < 0) {
            return false;
        }

        // For example, with tab index 2, position 2 and childPosition -1, the bar floats unless
        // this view is attached with top 0; position 3 does not float.
        return tabIndex == index && !(attached && getTop() == 0);
    }

    @Override
    protected final boolean shouldUnfloat(FloatHoldonTopHelper.ItemInfo info) {
        if (info == null || info.nextPosition == null || floor == null) {
            return false;
        }
        // Checks nextPosition, so a non-integer nextPosition blocks unfloating.
        if (!(info.nextPosition instanceof Integer)) {
            return false;
        }
        int index = (int) info.nextPosition;
        int tabIndex = -1;
        if (floor instanceof TabFloor) {
            tabIndex = ((TabFloor) floor).getTabIndex();
        } else if (floor instanceof TabGroupFloor) {
            // A TabGroupFloor decides from the next position alone whether it belongs to another
            // tab.
            return ((TabGroupFloor) floor).isOtherTab(index);
        }

        if (tabIndex < 0) {
            return false;
        }
        // The bar unfloats when the next item is at any other position; for example, tab index 2
        // with nextPosition 3 returns true. Unlike shouldFloat, childPosition is not checked here.
        return tabIndex != index;
    }

    private boolean attached;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }
}
