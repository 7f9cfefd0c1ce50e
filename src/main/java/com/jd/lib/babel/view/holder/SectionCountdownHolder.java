/*
 * Countdown floor for seckill or auction sessions. It creates a BabelMiaoShaCountDownView and
 * keeps the binding inherited from FloorHolder.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.floor.BabelMiaoShaCountDownView;

/**
 * 秒杀/竞拍场次倒计时（ttt_shangpin_miaosha_countdown、ttt_shangpin_auction_countdown）
 */
public class SectionCountdownHolder extends FloorHolder {

    public SectionCountdownHolder(String style) {
        // The style goes to the FloorHolder base; newView here does not use it.
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new BabelMiaoShaCountDownView(context);
    }
}
