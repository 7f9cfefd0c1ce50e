/*
 * Stand-in for the host's XView factory: an XView for the page (its name as tag), set up on the
 * container.
 */
package com.jingdong.common.XView;

import android.app.Activity;
import android.view.ViewGroup;

public class XViewHelper {

    public static XView createXView(Activity activity, ViewGroup container, String pageName, XViewEntity entity, XViewCallBack callBack) {
        XView xView = new XView(activity);
        xView.setTag(pageName);
        xView.configXView(container, entity, callBack);
        return xView;
    }
}
