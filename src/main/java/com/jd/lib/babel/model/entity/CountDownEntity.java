package com.jd.lib.babel.model.entity;

/**
 * 倒计时
 */
public class CountDownEntity {
}
