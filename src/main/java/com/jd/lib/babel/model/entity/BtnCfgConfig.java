package com.jd.lib.babel.model.entity;

/**
 * 按钮配置
 */
public class BtnCfgConfig {
}
