/*
 * Stand-in for the host's XView interface, as the activity drives it.
 */
package com.jingdong.common.XView;

import android.view.ViewGroup;

public interface IXView {
    void configXView(ViewGroup container, XViewEntity entity, XViewCallBack callBack);

    void configCloseButton(String picUrl, float x, float y);

    void autoShowXView();

    void onResume();

    void onStop();

    void closeXView();

    void destroyXView();
}
