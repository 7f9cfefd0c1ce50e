/*
 * Holds the entry image, overlay address and an optional close-button picture and position for an
 * XView overlay; getXViewEntity turns it into an XViewEntity that carries only the url.
 */
package com.jd.lib.babel.model.entity;

import com.jingdong.common.XView.XViewEntity;

/**
 * XView浮层入口配置
 */
public class WebViewEntity {
    public String img;                 // 入口图片
    public String url;                 // 浮层地址
    public String srv;
    public ConfigData configData;

    public String getUrl() {
        // A null url becomes an empty string, so callers need no null check.
        return url == null ? "" : url;
    }

    public String getSrv() {
        return srv;
    }

    public XViewEntity getXViewEntity() {
        XViewEntity entity = new XViewEntity();
        entity.url = url;
        return entity;
    }

    public static class ConfigData {
        public CloseBtn closeBtn;
    }

    /**
     * 关闭按钮的图片和位置
     */
    public static class CloseBtn {
        public String closePicUrl;
        public float x;
        public float y;
    }
}
