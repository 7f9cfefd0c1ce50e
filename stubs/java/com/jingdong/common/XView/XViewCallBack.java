/*
 * Stand-in for the host's XView callback: the overlay was displayed or closed.
 */
package com.jingdong.common.XView;

public interface XViewCallBack {
    void onXViewDisplayed();

    void onXViewClosed();
}
