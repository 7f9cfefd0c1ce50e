/*
 * Scroll step for the win list. It advances firstIndex by one with wraparound, redraws the rows
 * and schedules the next step; an empty list ends the loop.
 */
package com.jd.lib.babel.view.view.lottery;

/**
 * 中奖名单上移一条，再排下一次
 */
final class WinListScrollTask implements Runnable {
    final LotteryWinListView listView;

    WinListScrollTask(LotteryWinListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        if (listView.winList.isEmpty()) {
            return;
        }
        listView.firstIndex = (listView.firstIndex + 1) % listView.winList.size();
        listView.showRows();
        listView.restartScroll();
    }
}
