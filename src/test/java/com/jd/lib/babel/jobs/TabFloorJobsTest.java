package com.jd.lib.babel.jobs;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.PageRun;
import com.jd.lib.babel.view.activity.BabelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class TabFloorJobsTest {

    @Test
    public void dump() {
        BabelActivity activity = PageRun.open("activityId=tabs");
        RecyclerView list = PageRun.list(activity);
        int n = list.getAdapter().getItemCount();
        for (int p = 0; p < n; p++) {
            list.scrollToPosition(p);
            PageRun.settle();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(p);
            View row = h == null ? null : h.itemView;
            View view = row instanceof ViewGroup && ((ViewGroup) row).getChildCount() == 1 ? ((ViewGroup) row).getChildAt(0) : row;
            System.out.println("ROW " + p + " " + PageRun.key(list, p) + " " + (view == null ? "null" : view.getClass().getSimpleName() + " " + row.getHeight() + "px " + PageRun.texts(row)));
        }
    }
}
