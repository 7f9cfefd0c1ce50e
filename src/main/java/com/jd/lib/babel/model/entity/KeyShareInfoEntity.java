/*
 * Holds plain strings describing one code share: link, image, title, text and end time.
 */
package com.jd.lib.babel.model.entity;

/**
 * 口令分享信息
 */
public class KeyShareInfoEntity {
    public String url;
    public String endTime;
    public String keyChannel;
    public String keyImg;
    public String keyTitle;
    public String encodeActivityId;
    public String keyContent;
}
