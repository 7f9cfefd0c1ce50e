/*
 * Opens each page named in ROWS once and walks every adapter position. Each row whose key starts
 * with a listed prefix is scrolled into view and checked for the simple class name of its bound
 * view and a non-zero height. After the walk, each prefix must have matched at least the listed
 * number of rows. The ROWS entries are first grouped by page, in their given order, so pages open
 * one after another.
 */
package com.jd.lib.babel.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.PageRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The templates no other page holds: each row of them on the "more" pages gets its view, with a height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class TemplateCoverageTest {

    /** page | row key prefix | view class | least rows */
    private static final String[] ROWS = {
            "more|coupon_new_3|PlainFloorView|1", "more|coupon_yijianlingqu_1|PlainFloorView|1",
            "more|coupon_yijianlingqu_2|PlainFloorView|1", "more|finance_coupon_2|PlainFloorView|1",
            "more|finance_coupon_3|PlainFloorView|1", "more|free_coupon_0_0|LinearLayout|1",
            "more|free_coupon_0_2|LinearLayout|1", "more|free_coupon_0_6|BabelCouponPicView|1",
            "more|ttt_shangpin_auction_countdown|BabelMiaoShaCountDownView|3",
            "more|product_auction_0|PlainFloorView|2", "more|product_auction_1|PlainFloorView|3",
            "more|product_auction_2|PlainFloorView|3", "more|wares_favorable_suit_main_product|PlainFloorView|1",
            "more|viewkit_ttt_unique_|FrameLayout|1", "more|viewkit_multiTab_ttt_unique_|FrameLayout|1",
            "more|ttt_articletheme_4|PlainFloorView|1", "more|ttt_articletheme_5|PlainFloorView|1",
            "more|ttt_basement_1|FlexibleStyleLayout|1", "more|ttt_detail_list_3|PlainFloorView|1",
            "more|ttt_compose_three_pit|PlainFloorView|1", "more|ttt_wuxian_tab|FrameLayout|1",
            "more|shangpin_wuxianxiala_1-1|ProductWuXianBigImageView|4",
            "more-w12|shangpin_wuxianxiala_1-2|ProductWuXianBigImageView|4",
            "more-w13|shangpin_wuxianxiala_1-3|ProductWuXianBigImageView|4",
            "more-w14|ttt_wuxian_tab|FrameLayout|1", "more-w14|shangpin_wuxianxiala_1-4|ProductWuXianBigImageView|4",
            "more-flex|ttt_wuxian_flexible_tab|FrameLayout|1",
            "more-flex|shangpin_wuxianxiala_flexible_1-4|FlexibleStyleLayout|4",
            "more-water|ttt_waterfalls_tab|FrameLayout|1", "more-water|ttt_waterfalls_second_tab|PlainFloorView|1",
            "more-water|staggered_waterfall_flow_1|ProductWuXianBigImageView|4",
    };

    @Test
    public void eachTemplateRowShowsItsView() {
        // The rows are grouped as page, then prefix, then "class|least", kept in ROWS order. The
        // same prefix may appear under two pages, such as ttt_wuxian_tab under "more" and
        // "more-w14", but a prefix repeated within one page would replace the earlier entry.
        Map<String, Map<String, String>> pages = new LinkedHashMap<>();
        for (String row : ROWS) {
            String[] p = row.split("\\|");
            pages.computeIfAbsent(p[0], k -> new LinkedHashMap<>()).put(p[1], p[2] + "|" + p[3]);
        }
        for (Map.Entry<String, Map<String, String>> page : pages.entrySet()) {
            RecyclerView list = PageRun.list(PageRun.open("activityId=" + page.getKey()));
            Map<String, Integer> seen = new LinkedHashMap<>();
            for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
                // The key comes from the adapter position, so it can be read before the row has a
                // view.
                String key = PageRun.key(list, position);
                for (Map.Entry<String, String> want : page.getValue().entrySet()) {
                    // A key is counted for every listed prefix it starts with, not just the first.
                    if (key.startsWith(want.getKey())) {
                        // Scrolling to the position and settling binds and lays out the row;
                        // without this, findViewHolderForAdapterPosition gives null for a row that
                        // is not attached.
                        list.scrollToPosition(position);
                        PageRun.settle();
                        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                        String where = page.getKey() + " " + key + " at " + position;
                        assertEquals(where, want.getValue().split("\\|")[0], holder.itemView.getClass().getSimpleName());
                        assertTrue(where + " has no height", holder.itemView.getHeight() > 0);
                        // merge starts a prefix at 1 and adds 1 for each further matching row.
                        seen.merge(want.getKey(), 1, Integer::sum);
                    }
                }
            }
            for (Map.Entry<String, String> want : page.getValue().entrySet()) {
                int least = Integer.parseInt(want.getValue().split("\\|")[1]);
                // seen.get shows null in the message when nothing matched, while getOrDefault
                // counts that case as 0, so the check fails.
                assertTrue(page.getKey() + " " + want.getKey() + " rows " + seen.get(want.getKey()),
                        seen.getOrDefault(want.getKey(), 0) >= least);
            }
        }
    }
}
