/*
 * Stand-in for the host's React Native XView hooks: what a page asks the activity to do with an
 * XView (H5 overlay).
 */
package com.jingdong.common.jdreactFramework.activities;

import com.jingdong.common.jdreactFramework.JDCallback;

public interface OnXViewActionListener {
    void showXView(int width, String url, boolean isIntercepted, long autoRemoveDelayTime, JDCallback callback, JDCallback callback2);

    void closeXView();

    void destroyXView();

    void resumeXView();

    void stopXView();
}
