/*
 * Stand-in for the host's channel follow button: keeps the channel and icon style it was given.
 */
package com.jingdong.common.widget.custom;

import android.content.Context;
import android.widget.FrameLayout;

public class CustomChannelFollowView extends FrameLayout {

    public String channelId;
    public boolean iconLight;

    public CustomChannelFollowView(Context context) {
        super(context);
    }

    public void setChannelId(String channelId, boolean iconLight) {
        this.channelId = channelId;
        this.iconLight = iconLight;
    }
}
