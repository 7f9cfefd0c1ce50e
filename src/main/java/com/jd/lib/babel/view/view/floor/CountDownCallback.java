/*
 * Countdown listener for the flash-sale bar; each tick passes the remaining times to updateTime.
 * When a countdown ends it updates the floor's tab stages in place from the time elapsed since
 * p_timeMillis, where 1 is not started, 0 running and -1 ended. It restarts the countdown for the
 * first session still waiting to start and posts a CountDownRunnable to rebind the bar.
 */
package com.jd.lib.babel.view.view.floor;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.ProductTabEntity;
import com.jingdong.common.utils.JDMiaoShaUtil;

import java.util.List;

/**
 * 秒杀倒计时：每秒刷新时分秒；到点后按已流逝时间推进各场次状态，换下一场倒计时并刷新楼层
 */
final class CountDownCallback implements JDMiaoShaUtil.CountdownListener {
    final BabelMiaoShaCountDownView view;

    CountDownCallback(BabelMiaoShaCountDownView view) {
        this.view = view;
    }

    @Override
    public void changed(long[] times) {
        view.updateTime(times);
    }

    @Override
    public void ends() {
        FloorEntity floor = view.floorEntity;
        if (floor == null || floor.tabList == null || floor.tabList.isEmpty()) {
            return;
        }
        List<ProductTabEntity> tabs = floor.tabList;
        // timeRemain values are measured from p_timeMillis, the same base passed to startCountdown
        // below.
        long elapsed = System.currentTimeMillis() - floor.p_timeMillis;
        ProductTabEntity next = null;
        if (tabs.size() == 1) {
            ProductTabEntity tab = tabs.get(0);
            // Setting timeRemain to 0 afterwards makes later ends calls skip this session instead
            // of flipping it again.
            if (tab.timeRemain > 0 && elapsed >= tab.timeRemain) {
                // 未开始 -> 进行中，进行中 -> 已结束
                tab.stageStatus = tab.stageStatus == 1 ? 0 : -1;
                tab.timeRemain = 0;
            }
        } else {
            // 场次的 timeRemain 是它的开始时间：到点的场次开始，前一场随之结束
            for (ProductTabEntity tab : tabs) {
                if (tab.stageStatus == 1 && elapsed >= tab.timeRemain) {
                    tab.stageStatus = 0;
                }
            }
            // Example: stages [0, 0, 1] after the first pass become [-1, 0, 1], because a running
            // session followed by a running one is ended.
            for (int i = 0; i + 1 < tabs.size(); i++) {
                if (tabs.get(i).stageStatus == 0 && tabs.get(i + 1).stageStatus == 0) {
                    tabs.get(i).stageStatus = -1;
                }
            }
            // The first session not yet started whose start is still ahead gets the next
            // countdown; if none is left, no countdown restarts but the bar is still rebound.
            for (ProductTabEntity tab : tabs) {
                if (tab.stageStatus == 1 && tab.timeRemain > elapsed) {
                    next = tab;
                    break;
                }
            }
        }
        if (next != null) {
            view.startCountdown(next.timeRemain, floor.p_timeMillis);
        }
        // Posted rather than run directly, so the rebind happens on the view's thread after this
        // callback returns.
        view.post(new CountDownRunnable(view));
    }
}
