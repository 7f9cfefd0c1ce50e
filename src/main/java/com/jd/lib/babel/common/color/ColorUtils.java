/*
 * Parses color strings leniently, falling back to a default. Also holds layout helpers: a fixed
 * set of template-and-style ids laid out two per row, and item sizes derived from screen width
 * through the design-pixel scale.
 */
package com.jd.lib.babel.common.color;

import android.graphics.Color;
import android.text.TextUtils;

import com.jd.lib.babel.common.ui.size.TttSizeUtils;
import com.jd.lib.babel.common.utils.DimenUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 颜色解析；也给出两列楼层的判断和组合楼层的条目尺寸
 */
public final class ColorUtils {

    // 每行两个条目的模板（与 FloorEntity 中“最后两个 item 单独设置间距”的模板一致）
    private static final Set<String> ROW_TWO = new HashSet<>(Arrays.asList(
            "group_buying_0", "advert_try_0", "shangpin_miaosha_10", "product_auction_0",
            "preSaleProduct_2", "bookingProduct_2", "shangpin_cuxiao_5", "shangpin_putong_8",
            "shangpin_putong_0", "shopping_guide_5", "shopping_guide_0", "detailed_list_2",
            "custom_product_flexible_2", "basement_1", "shangpin_wuxianxiala_0", "staggered_waterfall_flow_0", "staggered_waterfall_flow_1"));

    private ColorUtils() {
    }

    /**
     * "#RRGGBB" / "#AARRGGBB"（可省略 #）；空或非法时返回默认色
     */
    public static int parseColor(String color, int defaultColor) {
        // The one-element array lets tryParseColor leave the default in place on failure, so
        // parseColor(null, d) and parseColor("zz", d) both return d.
        int[] out = {defaultColor};
        tryParseColor(color, out);
        return out[0];
    }

    /**
     * 解析成功时写入 out[0] 并返回 true
     */
    public static boolean tryParseColor(String color, int[] out) {
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        // Input is trimmed and a missing "#" is added, so " ff0000 " becomes "#ff0000" and parses
        // to opaque red, 0xFFFF0000. This is looser than ColorValidator, which rejects that input.
        String c = color.trim();
        try {
            out[0] = Color.parseColor(c.startsWith("#") ? c : "#" + c);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static boolean isRowTwoType(String templateAndStyleId) {
        // Exact, case-sensitive match against the set; null returns false instead of throwing.
        return templateAndStyleId != null && ROW_TWO.contains(templateAndStyleId);
    }

    /**
     * 组合楼层与无限下拉卡片的条目尺寸（px）
     */
    public static final class ItemSize {

        private ItemSize() {
        }

        public static int getLargeItemWidth() {
            return TttSizeUtils.getBasement1Width();
        }

        public static int getSmallItemWidth() {
            return TttSizeUtils.getBasement4Width();
        }

        // 两列卡片：左右和中间各 10 设计像素
        public static int getImageHeight() {
            // Two columns share the width left after three 10-unit gaps (30 design px). The image
            // is square, so its height equals the column width. On a 1080 px screen, toPx(30) is
            // 43 and (1080 - 43) / 2 is 518.
            return (DimenUtils.getScreenWidth() - DimenUtils.toPx(30f)) / 2;
        }

        // 图片下方为名称、价格和促销区
        public static int getHeight() {
            // Adds 220 design px for the text area below the image; on 1080 px that is 518 + 317 =
            // 835.
            return getImageHeight() + DimenUtils.toPx(220f);
        }
    }
}
