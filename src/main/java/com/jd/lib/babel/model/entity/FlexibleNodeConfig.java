package com.jd.lib.babel.model.entity;

/**
 * 灵活楼层的一个节点(flexibleNodeList)
 */
public class FlexibleNodeConfig {
}
