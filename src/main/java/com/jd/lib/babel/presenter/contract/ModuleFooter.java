/*
 * Footer states are plain ints from 0 to 5. BabelPresenter and WuxianxialaFloorHandler deliver
 * them to the page through setSideslipPosition and a footer-state event.
 */
package com.jd.lib.babel.presenter.contract;

/**
 * 楼层页底部加载视图
 */
public interface ModuleFooter extends FooterView {

    /** 加载中 */
    int STATE_LOADING = 0;
    /** 加载失败，点击重试 */
    int STATE_ERROR = 1;
    /** 暂无数据 */
    int STATE_NO_DATA = 2;
    /** 已到底 */
    int STATE_END = 3;
    /** 还有更多，滑到底部加载 */
    int STATE_MORE = 4;
    /** 不显示 */
    int STATE_HIDDEN = 5;

    void setState(int state);

    int getState();

    void setHeight(int height);
}
