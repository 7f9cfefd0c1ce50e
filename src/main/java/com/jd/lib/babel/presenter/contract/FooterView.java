/*
 * Single setter that gives the footer view its current list position.
 */
package com.jd.lib.babel.presenter.contract;

/**
 * 列表末尾的加载视图：记录自己在列表中的位置
 */
public interface FooterView {

    void setPosition(int position);
}
