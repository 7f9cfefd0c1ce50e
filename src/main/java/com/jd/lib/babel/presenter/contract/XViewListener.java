/*
 * Base XView callback that tracks whether the layer is shown; subclasses that override either
 * callback must call super to keep displayed accurate.
 */
package com.jd.lib.babel.presenter.contract;

import com.jingdong.common.XView.XViewCallBack;

/**
 * XView 浮层回调，带上埋点 srv 与所属楼层 moduleId
 */
public abstract class XViewListener implements XViewCallBack {

    /** 浮层埋点参数 */
    public String srv;
    /** 触发浮层的楼层 */
    public String moduleId;
    /** 浮层是否正在展示 */
    public boolean displayed;

    @Override
    public void onXViewDisplayed() {
        displayed = true;
    }

    @Override
    public void onXViewClosed() {
        displayed = false;
    }
}
