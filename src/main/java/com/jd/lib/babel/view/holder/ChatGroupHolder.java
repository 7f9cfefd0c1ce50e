package com.jd.lib.babel.view.holder;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.GroupChatEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊楼层（chat_group_0）：标题下是配置的群（头像、群名、介绍），点击进群；再是楼层本身的各项
 */
public class ChatGroupHolder extends PlainFloorHolder {

    public ChatGroupHolder() {
        super(null, R.layout.babel_group_chat, 1, "Babel_GroupChat");
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        PlainFloorView plain = (PlainFloorView) view;
        List<PlainFloorView.Item> items = new ArrayList<>();
        GroupChatEntity chat = floor.groupChatEntity;
        if (chat != null && !TextUtils.isEmpty(chat.name)) {
            items.add(new PlainFloorView.Item(chat.avatar, PlainFloorView.join(chat.name, chat.desc), chat.jump));
        }
        plain.addFloorItems(floor, items);
        plain.show(floor, floor.floorHead == null ? null : floor.floorHead.name, items);
    }
}
