package com.jd.lib.babel.model.entity;

/**
 * 群聊配置(chatConfig)
 */
public class GroupChatEntity {
}
