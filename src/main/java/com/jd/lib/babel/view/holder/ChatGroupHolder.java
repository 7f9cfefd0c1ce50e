/*
 * Group chat floor drawn by the generic floor view with the babel_group_chat layout, one column,
 * and Babel_GroupChat clicks.
 */
package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 群聊楼层（chat_group_0）：标题下是配置的群（头像、群名、介绍），点击进群；再是楼层本身的各项（PlainFloorView.addFloorItems）
 */
public class ChatGroupHolder extends PlainFloorHolder {

    public ChatGroupHolder() {
        super(null, R.layout.babel_group_chat, 1, "Babel_GroupChat");
    }
}
