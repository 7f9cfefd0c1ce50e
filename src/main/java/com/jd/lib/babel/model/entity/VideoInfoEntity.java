package com.jd.lib.babel.model.entity;

/**
 * 视频楼层的播放信息
 */
public class VideoInfoEntity {
}
