/*
 * Maps jdPrice to a level, and each level to its assist price string, its tag text and whether it
 * is struck through. PriceView and PutongPriceView read these tables when they draw the second
 * price.
 */
package com.jd.lib.babel.view.view.price;

import android.text.TextUtils;

import com.jd.lib.babel.model.entity.ProductEntity;

/**
 * 价格等级：商品的 jdPrice 决定副价格展示哪种价。1 原价（划线） 2 PLUS价 3 粉丝价 4 新品
 * 5 新人价 6 企业价 7 学生价 8 促销价；其余（含大于 10000 的自定义价签）为 0，只展示主价格
 */
public final class PriceLevel {

    /**
     * Indexed by level. Levels 0 and 1 have no tag, so the struck-through price stands alone.
     */
    private static final String[] LABELS = {null, null, "PLUS", "粉丝价", "新品", "新人价", "企业价", "学生价", "促销"};

    private PriceLevel() {
    }

    public static int getLevel(int jdPrice) {
        // Example: 9 or 10001 give 0.
        return jdPrice >= 1 && jdPrice <= 8 ? jdPrice : 0;
    }

    /**
     * 副价格旁的价签文字，没有时为 null
     */
    public static String getLabel(int level) {
        // Out-of-range levels, including negative ones, give null instead of throwing.
        return level >= 0 && level < LABELS.length ? LABELS[level] : null;
    }

    /**
     * 该等级的副价格，没有时为 null
     */
    public static String getAssistPrice(ProductEntity product, int level) {
        // Levels 0 and 4 have no case here and return null.
        switch (level) {
            case 1:
                return product.getPcpPrice();
            case 2:
                return product.getPlusPrice();
            case 3:
                return product.getFansPrice();
            case 5:
                return product.newerPrice;
            case 6:
                return product.enterPrice;
            case 7:
                return product.stuPrice;
            case 8:
                return product.beiTaiPrice;
            default:
                return null;
        }
    }

    /**
     * 原价划线只用于等级 1
     */
    public static boolean isStrike(int level) {
        return level == 1;
    }

    static boolean hasText(String price) {
        return !TextUtils.isEmpty(price);
    }
}
