package com.jd.lib.babel.model.entity;

/**
 * 主播
 */
public class AnchorEntity {
}
