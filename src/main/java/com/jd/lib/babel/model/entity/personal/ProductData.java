/*
 * Plain data for one product shown under a picture or shop, including its click and exposure
 * tracking strings.
 */
package com.jd.lib.babel.model.entity.personal;

/**
 * 图片/店铺下挂的商品
 */
public class ProductData {
    public String skuId;
    public String name;
    public String pPrice;
    public String pictureUrl;
    public String clickUrl;
    public String srv;
    public String expoSrv;
}
