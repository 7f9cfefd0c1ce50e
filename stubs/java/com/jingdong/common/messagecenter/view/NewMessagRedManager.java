/*
 * Stand-in for the host's unread-message manager, one per user: keeps the registered observers and
 * counts the message requests (the message center is not part of this stand-in).
 */
package com.jingdong.common.messagecenter.view;

import com.jingdong.jdsdk.network.toolbox.HttpGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewMessagRedManager {

    private static final Map<String, NewMessagRedManager> MANAGERS = new HashMap<>();
    public final List<MessageRedObserver> observers = new ArrayList<>();
    public int requestCount;

    public static synchronized NewMessagRedManager getInstance(String userName) {
        NewMessagRedManager manager = MANAGERS.get(userName);
        if (manager == null) {
            manager = new NewMessagRedManager();
            MANAGERS.put(userName, manager);
        }
        return manager;
    }

    public void registPersonalMessageObserver(MessageRedObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void deregisterPersonalMessageObserver(MessageRedObserver observer) {
        observers.remove(observer);
    }

    public void requestMessage(HttpGroup httpGroup) {
        requestCount++;
    }
}
