/*
 * Floating tip bar at the top of a floor list. bindData stores the floor entity, sets the text and
 * tint, and shows the bar. Tapping the text hides the bar and posts an ExpoEvent asking to scroll
 * to that floor's list position.
 */
package com.jd.lib.babel.view.view.tip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.base.ExpoEvent;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.activity.BabelModuleLayout;
import com.jd.lib.babel.view.adapter.FloorAdapter;

import de.greenrobot.event.EventBus;

/**
 * 楼层提示条：浮在列表顶部，点击滚动到对应楼层，列表滚动时收起
 */
public class FloorTipView extends FrameLayout {

    private final TextView textView;
    /**
     * Package-visible: bindData sets it and scrollToFloor reads it.
     */
    FloorEntity entity;

    public FloorTipView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.babel_floor_tip_bg);
        int padding = DimenUtils.dip2px(10);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        params.topMargin = DimenUtils.dip2px(10);
        addView(textView, params);
        // The view sets its own FrameLayout params, so it lays out at full width along the top.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        textView.setOnClickListener(new FloorTipClickListener(this));
    }

    public final void bindData(Activity activity, FloorEntity entity) {
        this.entity = entity;
        // Falls back to a default string when there is no floor head or its name is empty.
        String text = entity.floorHead != null && !TextUtils.isEmpty(entity.floorHead.name) ? entity.floorHead.name : activity.getString(R.string.babel_floor_tip_default);
        textView.setText(text);
        if (!TextUtils.isEmpty(entity.backgroundColor)) {
            // mutate keeps the tint from reaching other views that load the same drawable.
            textView.getBackground().mutate().setTint(ColorUtils.parseColor(entity.backgroundColor, Color.BLACK));
        }
        setVisibility(VISIBLE);
    }

    /**
     * 收起提示
     */
    public final void dismiss() {
        setVisibility(View.GONE);
    }

    /**
     * 滚动到提示的楼层（提示的 moduleId 在列表中的位置）
     */
    final void scrollToFloor() {
        // Hides the tip first, so it disappears even when no entity was ever bound.
        dismiss();
        if (entity != null) {
            // Requires the parent to be a BabelModuleLayout whose list adapter is a FloorAdapter;
            // anything else throws ClassCastException.
            RecyclerView list = ((BabelModuleLayout) getParent()).getRecyclerView();
            // FloorAdapter turns the floor's moduleId into a list position, and the event carries
            // that position along with p_babelId.
            EventBus.getDefault().post(new ExpoEvent("scroll_to_position", entity.p_babelId, ((FloorAdapter) list.getAdapter()).getFloorPosition(entity.moduleId)));
        }
    }
}
