/*
 * Stand-in for the host's frame helper: the activity last resumed (set by BaseActivity).
 */
package com.jingdong.common;

public class BaseFrameUtil {

    private static final BaseFrameUtil INSTANCE = new BaseFrameUtil();
    BaseActivity currentMyActivity;

    public static BaseFrameUtil getInstance() {
        return INSTANCE;
    }

    public BaseActivity getCurrentMyActivity() {
        return currentMyActivity;
    }
}
