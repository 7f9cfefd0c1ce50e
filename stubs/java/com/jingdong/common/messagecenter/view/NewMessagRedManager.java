/*
 * Stand-in for the host's unread-message manager, one per user: keeps the registered observers,
 * asks the message center (the server stand-in's messageRedInfo) for the unread counts and hands
 * them to the observers.
 */
package com.jingdong.common.messagecenter.view;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jingdong.jdsdk.network.toolbox.HttpError;
import com.jingdong.jdsdk.network.toolbox.HttpGroup;
import com.jingdong.jdsdk.network.toolbox.HttpResponse;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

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
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("messageRedInfo");
        setting.setListener(new RedInfoListener(this));
        httpGroup.add(setting);
    }

    // 未读数交给观察者
    static final class RedInfoListener implements HttpGroup.OnCommonListener {

        final NewMessagRedManager manager;

        RedInfoListener(NewMessagRedManager manager) {
            this.manager = manager;
        }

        @Override
        public void onEnd(HttpResponse httpResponse) {
            JSONObject answer = JSON.parseObject(httpResponse.getString());
            JSONObject redInfo = answer == null ? null : answer.getJSONObject("redInfo");
            if (redInfo == null) {
                return;
            }
            Map<String, NewMessageRedInfo> statusMap = new HashMap<>();
            for (String kind : redInfo.keySet()) {
                NewMessageRedInfo info = new NewMessageRedInfo();
                info.num = redInfo.getJSONObject(kind).getIntValue("num");
                statusMap.put(kind, info);
            }
            for (MessageRedObserver observer : new ArrayList<>(manager.observers)) {
                observer.onMessageRedReceived(statusMap);
            }
        }

        @Override
        public void onError(HttpError httpError) {
        }
    }
}
