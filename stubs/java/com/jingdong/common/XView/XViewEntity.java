/*
 * Stand-in for the host's XView (H5 overlay) description.
 */
package com.jingdong.common.XView;

public class XViewEntity {

    public String url;
    // 拦截点击（不透传到下层页面）
    public boolean isIntercepted;
    public boolean needAutoDisplay;
    public long autoRemoveDelayTime;
}
