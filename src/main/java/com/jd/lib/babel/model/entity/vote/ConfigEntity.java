package com.jd.lib.babel.model.entity.vote;

/**
 * 投票楼层的样式配置
 */
public class ConfigEntity {
}
