/*
 * Holds colour, switch and layout settings for a product list, plus the element layout used to
 * draw each card. setElements and setWpElementList both store a fresh copy in p_elementList and
 * recount p_prodPicCount, so the count matches the list only when the list is changed through
 * these setters.
 */
package com.jd.lib.babel.model.entity;

import com.jd.lib.babel.model.entity.freely.FreelyNodeCfg;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表的通用配置
 */
public class WaresConfigEntity {
    public String titleColor;
    public String titleBackgroundColor;
    public String mainPriceColor;
    public String assistPriceColor;
    public String plusColor;
    public String pushColor;
    public String tabColor;
    public String cardColor;
    public String wordColor;
    public String stockColor;
    public String commentColor;
    public String sloganColor;
    public String peopleNumColor;
    public String cartBackgroundColor;
    public String buttonBackgroundColor;
    public String buttonComment;
    public String slogan;                  // 1：展示标签
    public String showBuyCar;              // 1：展示购物车
    public String showLongPic;
    public String promoLabel;
    public int promoTag;
    public String priceReduceTip;
    public String tipPicUrl;
    public int cartStyle;
    public int similar;                    // 0：不显示 1：找同款 2：找相似
    public int jdPrice;
    public int advanceDeposit;             // 1：定金预售
    public int showMore;
    public CouponConfigEntity couponConfig;
    public FlexibleMoreEntity moreConfig;
    public CardConfig cardConfig;
    public String p_babelId;
    public String p_activityId;
    public String p_pageId;
    public int p_width;
    public int p_height;
    public int p_lrBorderPx;
    public int p_udBorderPx;
    public int p_productSpace;
    public String p_flexibleStyleMd5;
    public int p_prodPicCount;             // 商品图节点个数
    public List<FlexibleStyleEntity> p_elementList;
    public List<FreelyNodeCfg> p_elements;

    public boolean isShowBuyCar() {
        // Only the exact string "1" turns the cart on; null gives false.
        return "1".equals(showBuyCar);
    }

    public static boolean isProdPic(FlexibleStyleEntity style) {
        // style must be non-null; the key is compared literal-first, so a null key gives false.
        return "pictureUrl".equals(style.key);
    }

    public void setWpElementList(List<? extends FlexibleStyleEntity> list) {
        // The list is copied, so later changes to the caller's list do not reach p_elementList;
        // list must be non-null.
        p_elementList = new ArrayList<FlexibleStyleEntity>(list);
        p_prodPicCount = 0;
        // Example: keys pictureUrl, name, pictureUrl give a count of 2.
        for (FlexibleStyleEntity style : p_elementList) {
            if (isProdPic(style)) {
                p_prodPicCount++;
            }
        }
    }

    public void setElements(List<FreelyNodeCfg> elements) {
        // p_elements keeps the caller's list itself while p_elementList gets a copy; a null list
        // clears p_elements but leaves p_elementList and the count unchanged.
        p_elements = elements;
        // 灵动节点同样由 FlexibleStyleLayout 排版
        if (elements != null) {
            setWpElementList(elements);
        }
    }
}
