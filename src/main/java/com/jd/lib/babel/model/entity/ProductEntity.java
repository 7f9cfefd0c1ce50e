/*
 * Holds one product's display data, most of it mapped straight from JSON, plus p_ fields filled
 * after parsing. WaresEntity.getProductList sets the template, background colour, wares config and
 * page ids on each product it parses. The getters mostly return fields unchanged; a few turn
 * missing values into defaults so views can bind text without null checks.
 */
package com.jd.lib.babel.model.entity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.floor.ExposureService;

import java.util.HashMap;

/**
 * 商品
 */
public class ProductEntity extends BabelExtendEntity {
    public String skuId;
    public String name;
    public String pictureUrl;
    public String clickUrl;
    public String srv;
    public String jsonSrv;
    public String clientExposalUrl;
    public String extension_id;
    public String pPrice;                  // 主价格
    public String pcpPrice;                // 对比价
    public String plusPrice;
    public String fansPrice;
    public String beiTaiPrice;
    public String newerPrice;
    public String enterPrice;
    public String stuPrice;
    public int jdPrice;                    // 价格类型
    public String newTag;
    public String tag;
    public String slogan;
    public String majorMsg;
    public String promotionTag;
    public String promoLevel;
    public int subscript;                  // 角标类型
    public int commentConfig;              // 1：展示评论
    public String commentCount;
    public String goodRate;
    public int miaoshaStock;               // 1：已售比例 2：已售件数 3：好评率
    public String saledPercent;
    public String saledNum;
    public String canSell;
    public String areaStk;
    public String canUseContrast;
    public String realStock;
    public String presaleStatus;           // 0：未开始
    public String psCount;
    public String psDps;
    public String swPsSt;
    public String hidePsP;
    public String bpt;
    public String bookingStatus;
    public String bookingPeopleNum;
    public String bookingPriceInfo;
    public String hideResnPrice;
    public String ptType;
    public String showLongPic;
    public int shoppingCartState;
    public CouponEntity couponInfo;
    public JDJSONObject auction;           // 竞拍信息
    public HashMap<String, String> flexibleData;
    public HashMap<String, String> shopFieldConfigs;
    public int p_status;                   // 秒杀场次状态
    /**
     * Set from the backgroundColor argument of WaresEntity.getProductList.
     */
    public String p_backgroundColor;
    /**
     * Shared: every product parsed in one getProductList call references the same config object,
     * so editing it affects them all.
     */
    public WaresConfigEntity p_waresConfigEntity;
    public ExposureService p_serviceManager;

    public String getName() {
        // A missing name becomes an empty string.
        return name == null ? "" : name;
    }

    public String getpPrice() {
        // Returns the raw string, possibly null; unlike the sold-count getters, no default is
        // applied.
        return pPrice;
    }

    public String getPcpPrice() {
        return pcpPrice;
    }

    public String getPlusPrice() {
        return plusPrice;
    }

    public String getFansPrice() {
        return fansPrice;
    }

    public String getBeiTaiPrice() {
        return beiTaiPrice;
    }

    public int getJdPrice() {
        return jdPrice;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getPromotionTag() {
        return promotionTag;
    }

    public int getSubscript() {
        return subscript;
    }

    public int getCommentConfig() {
        return commentConfig;
    }

    public int getMiaoshaStock() {
        return miaoshaStock;
    }

    // 以下数值文案为空时按0处理
    public String getSaledPercent() {
        // Null and empty both become "0", so a caller always gets a string here.
        return TextUtils.isEmpty(saledPercent) ? "0" : saledPercent;
    }

    public String getSaledNum() {
        return TextUtils.isEmpty(saledNum) ? "0" : saledNum;
    }

    public String getGoodRate() {
        return TextUtils.isEmpty(goodRate) ? "0" : goodRate;
    }

    /**
     * 预售即将开始
     */
    public boolean isPreSaleGoingStart() {
        // Literal-first comparison makes a null presaleStatus return false instead of throwing.
        return "0".equals(presaleStatus);
    }
}
