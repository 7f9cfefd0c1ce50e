package com.jd.lib.babel.model.entity;

/**
 * 公告配置(annConfig)
 */
public class AnnouncementEntity {
}
