/*
 * Plain holder of a video floor's ids, media URLs, duration, tracking event id and srv, and its
 * play type.
 */
package com.jd.lib.babel.model.entity;

/**
 * 视频楼层数据
 */
public class VideoEntity {
    public String videoId;
    public String videoUrl;
    public String pictureUrl;
    public String videoDuration;
    public String articleId;
    public String eventId;
    public String srv;
    public String playType;            // 1：自动播放
}
