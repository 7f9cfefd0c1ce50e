/*
 * TabPresenter skips rebuilding its tabs when isRetain is true and tabs exist.
 */
package com.jd.lib.babel.mvp.contract;

/**
 * presenter能调用的界面基本能力
 */
public interface BaseUI {

    void showProgress();

    void hideProgress();

    void showToast(String message);

    /** 是否保留已有数据，无需重新请求 */
    boolean isRetain();
}
