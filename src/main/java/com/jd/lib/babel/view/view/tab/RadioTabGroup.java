/*
 * Base single-choice tab row whose tabs use their position as the view ID, so check(i) and
 * getCheckedRadioButtonId map straight to indices. Subclasses build their tabs with newTab. For
 * infinite lists, scrollTo checks a tab with the change listener detached and then calls
 * InfiniteListener instead, so a scroll does not look like a tap.
 */
package com.jd.lib.babel.view.view.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jd.lib.babel.model.entity.ProductTabEntity;

import java.util.List;

/**
 * 单选的 tab 组：第 i 个 tab 的 id 为 i，check(i) 即选中第 i 个。
 * 无限下拉楼层（setInfinite）中，列表滚到某个 tab 的商品时经 scrollTo 静默选中该 tab 并通知 InfiniteListener
 */
public class RadioTabGroup extends RadioGroup {

    public interface InfiniteListener {
        void onInfiniteScroll(int position);
    }

    protected final int tabHeight;
    private boolean infinite;
    private InfiniteListener infiniteListener;
    /**
     * Kept so scrollTo can restore the listener after detaching it.
     */
    private OnCheckedChangeListener checkedListener;

    public RadioTabGroup(Context context, int tabHeight) {
        super(context);
        this.tabHeight = tabHeight;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public final void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public final void setInfiniteListener(InfiniteListener listener) {
        infiniteListener = listener;
    }

    /**
     * 无限下拉的列表滚到第 position 个 tab 的商品：选中它但不当作点击
     */
    public final void scrollTo(int position) {
        // Returns early when infinite is off, the position is out of range, or that tab is already
        // checked. With no tab checked the ID is -1, which never equals a valid position.
        if (!infinite || position < 0 || position >= getChildCount() || position == getCheckedRadioButtonId()) {
            return;
        }
        // Detaching through super keeps checkedListener stored; calling the override would
        // overwrite it with null.
        super.setOnCheckedChangeListener(null);
        check(position);
        super.setOnCheckedChangeListener(checkedListener);
        if (infiniteListener != null) {
            infiniteListener.onInfiniteScroll(position);
        }
    }

    /**
     * 建出第 position 个 tab：选中色与未选中色，无系统圆点
     */
    protected final RadioButton newTab(ProductTabEntity tab, int position, int grayColor, int blueColor, Drawable background) {
        RadioButton button = new RadioButton(getContext());
        button.setId(position);
        button.setButtonDrawable(null);
        button.setBackgroundDrawable(background);
        button.setText(tab.name);
        button.setSingleLine();
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // blueColor when checked, grayColor otherwise. The checked state comes first because the
        // empty state set matches any state.
        button.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{blueColor, grayColor}));
        button.setPadding(0, 0, 0, 0);
        return button;
    }

    static int transparent() {
        return Color.TRANSPARENT;
    }

    /**
     * 标签列表为空时清空
     */
    static boolean isEmpty(List<ProductTabEntity> tabs) {
        return tabs == null || tabs.isEmpty();
    }
}
