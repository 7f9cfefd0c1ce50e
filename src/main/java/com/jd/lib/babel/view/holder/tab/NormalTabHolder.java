/*
 * Normal tab floor. newView builds a BabelHorizontalNormalTab, and createView wraps it in a sticky
 * list item with a BabelFloatHoldonTopView. bind unwraps the tab from the item's tag before
 * calling FloorHolder's bind.
 */
package com.jd.lib.babel.view.holder.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.BabelFloatHoldonTopView;
import com.jd.lib.babel.view.view.floor.BabelHorizontalNormalTab;

/**
 * 普通标签 ttt_normal_tab（每个楼层一种view类型）：BabelHorizontalNormalTab，经BabelFloatHoldonTopView吸顶
 */
public final class NormalTabHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new BabelHorizontalNormalTab(context);
    }

    @Override
    public View createView(Context context, ViewGroup parent, String key) {
        return HoldonTabs.wrap(parent, super.createView(context, parent, key), new BabelFloatHoldonTopView(context));
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        // The view passed in is the FrameLayout wrapper, so the tab must be fetched from its tag
        // first, or FloorHolder would bind the wrapper instead.
        super.bind(HoldonTabs.tab(view), floor, position);
    }
}
