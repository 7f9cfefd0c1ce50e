/*
 * Call createTabGroup before addTab; TabPresenter passes indices counting up from zero.
 */
package com.jd.lib.babel.mvp.contract;

/**
 * tab组：新建一组tab并逐个添加
 */
public interface TabGroupUI {

    void createTabGroup(int height);

    void addTab(TabItem item, int index);
}
