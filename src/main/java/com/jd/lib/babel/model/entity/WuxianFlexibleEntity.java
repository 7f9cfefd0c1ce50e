package com.jd.lib.babel.model.entity;

/**
 * 无限下拉灵活卡片的一个节点
 */
public class WuxianFlexibleEntity extends FlexibleStyleEntity {
}
