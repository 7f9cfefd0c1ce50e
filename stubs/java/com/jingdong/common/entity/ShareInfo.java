/*
 * Stand-in for the host's share description handed to the share panel.
 */
package com.jingdong.common.entity;

public class ShareInfo {
    // 口令分享的 JSON
    public String keyShareJsonStr;

    public void setKeyShareJsonStr(String keyShareJsonStr) {
        this.keyShareJsonStr = keyShareJsonStr;
    }
}
