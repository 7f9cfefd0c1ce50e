/*
 * Stand-in for the host's login helper. executeLoginRunnable runs the action at once when signed in;
 * signed out, the request is kept in loginRequests (as the login page would be opened) and neither
 * signs in nor runs the action.
 */
package com.jingdong.common.login;

import com.jingdong.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class LoginUserHelper {

    private static final LoginUserHelper INSTANCE = new LoginUserHelper();
    public final List<Runnable> loginRequests = new ArrayList<>();

    public static LoginUserHelper getInstance() {
        return INSTANCE;
    }

    public void executeLoginRunnable(BaseActivity activity, Runnable runnable) {
        if (LoginUserBase.hasLogin()) {
            runnable.run();
        } else {
            loginRequests.add(runnable);
        }
    }
}
