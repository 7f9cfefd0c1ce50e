/*
 * Tab container that turns every selection change into one of two subclass hooks, so each subclass
 * can restyle itself when it is selected or cleared.
 */
package com.jd.lib.babel.common.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 选中状态变化时回调子类换样式
 */
public abstract class LinearLayoutTab extends LinearLayout {

    public LinearLayoutTab(Context context) {
        super(context);
    }

    public LinearLayoutTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        // Super runs first, so the hooks already see the new isSelected() state; the hooks fire on
        // every call, even when the state did not change.
        super.setSelected(selected);
        if (selected) {
            onSelected();
        } else {
            onUnselected();
        }
    }

    protected abstract void onSelected();

    protected abstract void onUnselected();
}
