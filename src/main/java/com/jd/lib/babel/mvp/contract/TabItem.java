/*
 * Read-only tab data; TabPresenter keeps only list elements implementing it.
 */
package com.jd.lib.babel.mvp.contract;

/**
 * 一个tab：名称和选中颜色
 */
public interface TabItem {

    String getName();

    String getColor();
}
