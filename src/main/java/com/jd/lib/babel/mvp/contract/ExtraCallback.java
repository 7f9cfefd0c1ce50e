package com.jd.lib.babel.mvp.contract;

/**
 * 界面附加功能的回调
 */
public interface ExtraCallback {

    /**
     * @param type 功能类型
     * @param data 附带数据
     */
    void onExtra(String type, Object data);
}
