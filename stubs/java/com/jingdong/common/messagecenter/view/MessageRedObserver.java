/*
 * Stand-in for the host's unread-message observer.
 */
package com.jingdong.common.messagecenter.view;

import java.util.Map;

public interface MessageRedObserver {
    void onMessageRedReceived(Map<String, NewMessageRedInfo> statusMap);
}
