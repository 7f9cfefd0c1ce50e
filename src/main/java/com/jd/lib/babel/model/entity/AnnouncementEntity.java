/*
 * Plain holder for an announcement's text, picture and jump target.
 */
package com.jd.lib.babel.model.entity;

import com.jingdong.common.entity.JumpEntity;

/**
 * 公告配置(annConfig)
 */
public class AnnouncementEntity {
    public String content;
    public String pictureUrl;
    public JumpEntity jump;
}
