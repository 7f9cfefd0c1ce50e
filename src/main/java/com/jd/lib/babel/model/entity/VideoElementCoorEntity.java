package com.jd.lib.babel.model.entity;

/**
 * 视频楼层各元素的坐标
 */
public class VideoElementCoorEntity {
}
