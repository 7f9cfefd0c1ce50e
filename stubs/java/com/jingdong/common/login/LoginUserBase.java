/*
 * Stand-in for the host's login state. It starts signed out; only signInForRun, called by a run or
 * a test, signs a user in. Login requests from the module (LoginUserHelper) never do; once signed
 * in, the actions they carry run, as the host runs them after a login.
 */
package com.jingdong.common.login;

public class LoginUserBase {

    private static volatile String pin;

    public static boolean hasLogin() {
        return pin != null;
    }

    // 未登录时为空串
    public static String getLoginUserName() {
        return pin == null ? "" : pin;
    }

    public static void signInForRun(String userPin) {
        pin = userPin;
        LoginUserHelper.getInstance().onLoginChanged();
    }
}
