/*
 * Single query for whether a card uses the single-column style.
 */
package com.jd.lib.babel.presenter.style;

/**
 * 卡片样式来源：是否单列样式
 */
public interface StyleSource {

    boolean isSingleStyle();
}
