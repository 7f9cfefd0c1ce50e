/*
 * Adds up num over every entry in the map and passes the total to head.setMessageCount.
 */
package com.jd.lib.babel.view.activity;

import com.jingdong.common.messagecenter.view.NewMessageRedInfo;

import java.util.Map;

/**
 * 主线程更新头部消息红点
 */
final class BabelHeadMessageRedTask implements Runnable {

    final BabelHead head;
    final Map<String, NewMessageRedInfo> statusMap;

    BabelHeadMessageRedTask(BabelHead head, Map<String, NewMessageRedInfo> statusMap) {
        this.head = head;
        this.statusMap = statusMap;
    }

    @Override
    public void run() {
        int count = 0;
        if (statusMap != null) {
            for (NewMessageRedInfo info : statusMap.values()) {
                // Null entries and counts of zero or below add nothing. A null map gives 0, which
                // still updates the head.
                if (info != null && info.num > 0) {
                    count += info.num;
                }
            }
        }
        head.setMessageCount(count);
    }
}
