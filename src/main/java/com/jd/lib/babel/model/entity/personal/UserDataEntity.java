/*
 * Holds a single user value, the held bean count, as a string.
 */
package com.jd.lib.babel.model.entity.personal;

/**
 * 用户数据
 */
public class UserDataEntity {
    public String holdBeans;           // 持有京豆
}
