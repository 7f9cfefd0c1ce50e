/*
 * Shared helpers for ViewKit floor rows: newView makes an empty full-width FrameLayout, and bind
 * fills it with the view that viewKit renders for one item of the floor's model. The child view is
 * created on the first bind and only rebound after that.
 */
package com.jd.lib.babel.view.holder.viewkit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.floor.ViewKitFloorEntity;
import com.jd.viewkit.JDViewKit;
import com.jd.viewkit.helper.JDViewKitFloorModel;

/**
 * ViewKit楼层共用：容器里放ViewKit为该行模型画的view，复用时只重新绑定
 */
final class ViewKitFloors {

    private ViewKitFloors() {
    }

    static View newView(Context context) {
        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    static void bind(View view, FloorEntity floor, int position) {
        FrameLayout container = (FrameLayout) view;
        JDViewKit viewKit = floor.babelEngine != null ? floor.babelEngine.getViewKit() : null;
        JDViewKitFloorModel model = floor instanceof ViewKitFloorEntity ? ((ViewKitFloorEntity) floor).mJDViewKitFloorModel : null;
        // With no engine kit or no model, the container is emptied, so a recycled row never keeps
        // another floor's content.
        if (viewKit == null || model == null) {
            container.removeAllViews();
            return;
        }
        // The item index is the adapter position minus p_firstProductPosition, clamped at 0; e.g.
        // position 7 with first position 5 gives item 2, and any position before the first gives
        // item 0.
        JDViewKitFloorModel item = model.get(Math.max(0, position - floor.p_firstProductPosition));
        // The container holds at most one child: an empty container gets a new floor view,
        // otherwise child 0 is rebound to the new item.
        if (container.getChildCount() == 0) {
            container.addView(viewKit.getFloorView(view.getContext(), item));
        } else {
            viewKit.bindFloorView(container.getChildAt(0), item);
        }
    }
}
