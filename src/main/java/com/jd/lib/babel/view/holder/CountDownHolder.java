/*
 * Shows the countdown floor's title and one text item with the time left, or the end text once
 * time has run out.
 */
package com.jd.lib.babel.view.holder;

import android.view.View;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.FloorEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 倒计时楼层（countDown、countDown_4/5）：标题，及从楼层解析时刻起算的剩余时间（到点显示已结束）
 */
public class CountDownHolder extends PlainFloorHolder {

    public CountDownHolder(String style) {
        super(style, R.layout.babel_count_down, 1, "Babel_CountDown");
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        List<PlainFloorView.Item> items = new ArrayList<>();
        String title = null;
        if (floor.countDown != null) {
            title = floor.countDown.title;
            // Remaining time is timeRemain minus the time since p_timeMillis. Example: timeRemain
            // 90000 ms with 30000 ms elapsed gives left 60000 and s 60, shown as 0 hours, 1
            // minute, 0 seconds.
            long left = floor.countDown.timeRemain - (System.currentTimeMillis() - floor.p_timeMillis);
            long s = left / 1000;
            // Computed only when bind runs, so the text changes only when the row is rebound; zero
            // or negative shows the end text.
            items.add(new PlainFloorView.Item(null, left > 0
                    ? view.getContext().getString(R.string.babel_tabs_count_down_left, s / 3600, s / 60 % 60, s % 60)
                    : view.getContext().getString(R.string.babel_tabs_count_down_end), null));
        }
        ((PlainFloorView) view).show(floor, title, items);
    }
}
