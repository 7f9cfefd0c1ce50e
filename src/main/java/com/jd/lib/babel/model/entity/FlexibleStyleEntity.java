/*
 * Holder for one element of a flexible product card; every size getter passes its raw design value
 * through getMultipleSize, so all sizes share one scale.
 */
package com.jd.lib.babel.model.entity;

/**
 * 灵活样式商品卡片上的一个元素：位置、类型、来源和文字样式；尺寸按设计稿给出，乘以p_multiple得到像素
 */
public class FlexibleStyleEntity {
    public String type;                 // 1图片 2标签 3文字 4购物车 5标签区域 6名称+标签 7销量/进度条 8
    public String source;               // 数据来源
    public int style;
    public String key;                  // 对应商品flexibleData的key
    /**
     * Position and size are stored raw, and no getter here scales them, so callers must apply
     * getMultipleSize themselves.
     */
    public int x;
    public int y;
    public int w;
    public int h;
    public int textSize;
    public String textColor;
    public String textAlign;            // 1：居中
    public int isBold;                  // 1：加粗
    public String backgroundColor;
    public int priceTextSize;
    public String priceTextColor;
    public String showComparePrice;     // 1：显示对比价
    public int compareTextSize;
    public String comparePriceColor;
    public String comparePriceStyle;    // 1：划线
    public int plusTab;
    public int samTab;
    public String promotionColor;
    public String brandColor;
    public int brandSize;
    public String soldColor;
    public int soldTextSize;
    public String jumpKey;
    public String srvId;
    public float p_multiple = 1;        // 设计稿到像素的缩放比

    /**
     * 设计稿尺寸转为像素
     */
    public int getMultipleSize(int size) {
        // The cast truncates toward zero: 28 with a multiple of 1.37 gives 38.36, which is
        // returned as 38; with the default multiple of 1 the size is unchanged.
        return (int) (size * p_multiple);
    }

    public int getTextSize() {
        return getMultipleSize(textSize);
    }

    public int getPriceTextSize() {
        return getMultipleSize(priceTextSize);
    }

    public int getCompareTextSize() {
        return getMultipleSize(compareTextSize);
    }

    public int getBrandSize() {
        return getMultipleSize(brandSize);
    }

    public int getSoldTextSize() {
        return getMultipleSize(soldTextSize);
    }
}
