/*
 * Shows the announcement floor through PlainFloorView with at most one item, taken from the
 * floor's announcementEntity and titled by the floor head name.
 */
package com.jd.lib.babel.view.holder;

import android.view.View;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.FloorEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告楼层（gonggao）：公告图与文字，点击走公告的跳转
 */
public class AnnouncementHolder extends PlainFloorHolder {

    public AnnouncementHolder() {
        super(null, R.layout.babel_announcement, 1, "Babel_Announcement");
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        // Without an announcement entity the list stays empty; the title passed to show is null
        // when the floor has no floorHead.
        List<PlainFloorView.Item> items = new ArrayList<>();
        if (floor.announcementEntity != null) {
            items.add(new PlainFloorView.Item(floor.announcementEntity.pictureUrl, floor.announcementEntity.content, floor.announcementEntity.jump));
        }
        ((PlainFloorView) view).show(floor, floor.floorHead == null ? null : floor.floorHead.name, items);
    }
}
