package com.jd.lib.babel.view.holder.product;

import android.view.View;

import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jingdong.common.entity.JumpEntity;

/**
 * 朴素楼层图片/标题的点击：按数据里的跳转打开，并上报点击
 */
final class PlainClickListener implements View.OnClickListener {

    final PlainFloorView owner;
    final JumpEntity jump;
    final BabelExtendEntity source;

    PlainClickListener(PlainFloorView owner, JumpEntity jump, BabelExtendEntity source) {
        this.owner = owner;
        this.jump = jump;
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        PlainFloorView.open(owner, jump, source);
    }
}
