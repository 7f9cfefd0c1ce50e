package com.jd.lib.babel.view.holder;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.FloorEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本楼层（textModule_0）：标题下是配置的文本，再是楼层本身的各项
 */
public class TextModuleHolder extends PlainFloorHolder {

    public TextModuleHolder() {
        super(null, R.layout.babel_text_floor, 1, "Babel_Text");
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        PlainFloorView plain = (PlainFloorView) view;
        List<PlainFloorView.Item> items = new ArrayList<>();
        if (floor.textEntity != null && !TextUtils.isEmpty(floor.textEntity.text)) {
            items.add(new PlainFloorView.Item(null, floor.textEntity.text, null));
        }
        plain.addFloorItems(floor, items);
        plain.show(floor, floor.floorHead == null ? null : floor.floorHead.name, items);
    }
}
