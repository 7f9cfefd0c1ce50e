/*
 * Represents one shop card and builds lists of them from floor JSON. toList maps each object
 * element to a ShopEntity, then separately maps the same element's skuList into p_relatedProducts,
 * reading it from the raw JSON object. Every shop from one call shares the same tplCfg object and
 * gets its template and page info through setPageInfo.
 */
package com.jd.lib.babel.model.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.model.entity.personal.ProductData;
import com.jingdong.common.entity.JumpEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺
 */
public class ShopEntity extends BabelExtendEntity {
    public String venderId;
    public String name;
    public String logo;
    public String pictureUrl;
    public String subTitle;
    public String slogan;
    public String label;
    public String auxPic;                      // 辅图
    public List<String> hotPics;
    public String atten;                       // 关注人数
    public String hasFollowed;                 // Y：已关注
    public boolean coupon;                     // 有优惠券
    public CouponEntity couponInfo;
    public String giftDiscount;                // 关注有礼
    public String prizeType;
    public String businessId;
    public String businessType;
    public JumpEntity jump;
    public TplCfgEntity p_tplConfig;
    public List<ProductData> p_relatedProducts;    // 店铺下的商品

    public static List<ShopEntity> toList(JDJSONArray array, String template, BabelPageInfo info, TplCfgEntity tplCfg) {
        List<ShopEntity> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            // Elements that are not JSON objects, or that fail to map, are skipped.
            JDJSONObject jo = array.optJSONObject(i);
            ShopEntity shop = jo == null ? null : JDJSON.parseObject(jo.toString(), ShopEntity.class);
            if (shop == null) {
                continue;
            }
            shop.setPageInfo(template, info);
            shop.p_tplConfig = tplCfg;
            JDJSONArray products = jo.optJSONArray("skuList");
            // Without skuList, p_relatedProducts stays null rather than empty, so readers must
            // check for null.
            if (products != null) {
                shop.p_relatedProducts = JDJSON.parseArray(products.toString(), ProductData.class);
            }
            list.add(shop);
        }
        return list;
    }
}
