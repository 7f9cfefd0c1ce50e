package com.jd.lib.babel.model.entity;

/**
 * 自定义商品楼层的查看更多配置(moreConfig)
 */
public class FlexibleMoreEntity {
}
