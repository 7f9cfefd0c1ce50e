package com.jd.lib.babel.jobs;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.PageRun;
import com.jd.lib.babel.view.activity.BabelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PageJobsTest {

    static void dump(String id) {
        BabelActivity a = PageRun.open("activityId=" + id);
        RecyclerView list = PageRun.list(a);
        System.out.println("=== " + id + " list=" + list);
        if (list == null) return;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            PageRun.settle();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            android.view.View v = h == null ? null : h.itemView;
            System.out.println("row " + i + " " + PageRun.key(list, i) + " " + (v == null ? "-" : v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " @" + v.getLeft() + " " + PageRun.texts(v).replace('\n', '/')));
        }
    }

    @Test
    public void dumpAll() {
        for (String id : new String[]{"page", "page-more", "page-water", "page-side", "page-tabs", "page-empty", "page-gone", "page-feeds", "nosuch"}) {
            try {
                dump(id);
            } catch (Throwable t) {
                t.printStackTrace(System.out);
            }
        }
    }
}
