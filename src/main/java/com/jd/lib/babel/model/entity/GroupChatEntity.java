/*
 * Plain holder for a group chat's name, description, avatar picture and the jump that enters it.
 */
package com.jd.lib.babel.model.entity;

import com.jingdong.common.entity.JumpEntity;

/**
 * 群聊配置(chatConfig)
 */
public class GroupChatEntity {
    public String name;                        // 群名
    public String desc;                        // 群介绍
    public String avatar;                      // 群头像
    public JumpEntity jump;                    // 进群
}
