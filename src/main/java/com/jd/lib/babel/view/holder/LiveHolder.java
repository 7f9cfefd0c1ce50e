/*
 * Shows one live-stream row per position through PlainFloorView. The layout is chosen by style,
 * and the item is built from the entity's picture, name and jump.
 */
package com.jd.lib.babel.view.holder;

import android.view.View;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.LiveEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播楼层（live_0/1/2）：每行一个直播（封面、名称），点击走直播的跳转
 */
public class LiveHolder extends PlainFloorHolder {

    public LiveHolder(String style) {
        // "live_2" and "live_1" get their own layouts; any other style, null included, gets the
        // high layout.
        super(style, "live_2".equals(style) ? R.layout.babel_live_view_small
                : "live_1".equals(style) ? R.layout.babel_live_view_low : R.layout.babel_live_view_high,
                1, "Babel_Live");
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        BabelExtendEntity entity = getEntity(floor, position);
        List<PlainFloorView.Item> items = new ArrayList<>();
        // A non-LiveEntity leaves the list empty. The row entity, not the floor, is passed to
        // show, and always with a null title.
        if (entity instanceof LiveEntity) {
            LiveEntity live = (LiveEntity) entity;
            items.add(new PlainFloorView.Item(live.pictureUrl, live.name, live.jump));
        }
        ((PlainFloorView) view).show(entity, null, items);
    }
}
