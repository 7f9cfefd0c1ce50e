/*
 * Stand-in for the host's React Native message: an EventBus event whose params come from the page.
 */
package com.jingdong.common.jdreactFramework;

import android.os.Bundle;

import com.jingdong.cleanmvp.common.BaseEvent;

public class JDReactMessageEvent extends BaseEvent {

    private final Bundle eventParams;

    public JDReactMessageEvent(String type, Bundle eventParams) {
        super(type, null);
        this.eventParams = eventParams;
    }

    public Bundle getEventParams() {
        return eventParams;
    }
}
