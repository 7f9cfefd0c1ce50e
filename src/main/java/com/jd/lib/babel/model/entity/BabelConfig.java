package com.jd.lib.babel.model.entity;

/**
 * 楼层样式配置(config)
 */
public class BabelConfig {
}
