/*
 * Keeps one decoration per list, found or created by of(). It holds the registered sticky
 * containers and, after each list draw, gives every one an ItemInfo measured at its own current
 * float height.
 */
package com.jd.lib.babel.common.utils.FloatHoldonTop;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 每次列表重绘时把当前位置交给登记的吸顶容器
 */
public final class HoldonTopDecoration extends RecyclerView.ItemDecoration {

    private final List<FloatHoldonTopView> views = new ArrayList<>();

    static HoldonTopDecoration of(RecyclerView list) {
        // Reuses an existing instance, so repeated attach calls do not stack decorations and
        // double the update calls.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof HoldonTopDecoration) {
                return (HoldonTopDecoration) list.getItemDecorationAt(i);
            }
        }
        HoldonTopDecoration decoration = new HoldonTopDecoration();
        list.addItemDecoration(decoration);
        return decoration;
    }

    void add(FloatHoldonTopView view) {
        // Ignores a container that is already registered.
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Runs in onDrawOver, after the items draw, so positions reflect this frame; containers
        // only post changes from here.
        for (int i = 0; i < views.size(); i++) {
            FloatHoldonTopView view = views.get(i);
            view.update(FloatHoldonTopHelper.getItemInfo(parent, view.getCurrentFloatHeight()));
        }
    }
}
