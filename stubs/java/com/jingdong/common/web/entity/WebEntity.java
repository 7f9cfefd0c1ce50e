/*
 * Stand-in for the host's web page settings.
 */
package com.jingdong.common.web.entity;

public class WebEntity {
    // 页面不显示顶部栏
    public boolean isTopBarGone;
}
