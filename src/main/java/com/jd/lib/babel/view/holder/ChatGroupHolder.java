package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 群聊楼层（chat_group_0）
 */
public class ChatGroupHolder extends PlainFloorHolder {

    public ChatGroupHolder() {
        super(null, R.layout.babel_group_chat, 1, "Babel_GroupChat");
    }
}
