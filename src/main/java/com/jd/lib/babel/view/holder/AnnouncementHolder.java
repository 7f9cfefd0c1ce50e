package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 公告楼层（gonggao）
 */
public class AnnouncementHolder extends PlainFloorHolder {

    public AnnouncementHolder() {
        super(null, R.layout.babel_announcement, 1, "Babel_Announcement");
    }
}
