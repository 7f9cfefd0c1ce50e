/*
 * Stand-in for the host's login helper. executeLoginRunnable runs the action at once when signed in;
 * signed out, the request is kept in loginRequests (as the login page would be opened) and neither
 * signs in nor runs the action. A sign-in runs the kept actions once, those asked for by the page
 * on screen (the login page returns to it); a sign-out drops them (login page left unused).
 */
package com.jingdong.common.login;

import com.jingdong.common.BaseActivity;
import com.jingdong.common.BaseFrameUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginUserHelper {

    private static final LoginUserHelper INSTANCE = new LoginUserHelper();
    public final List<Runnable> loginRequests = new ArrayList<>();
    private final List<BaseActivity> requestActivities = new ArrayList<>();

    public static LoginUserHelper getInstance() {
        return INSTANCE;
    }

    public void executeLoginRunnable(BaseActivity activity, Runnable runnable) {
        if (LoginUserBase.hasLogin()) {
            runnable.run();
        } else {
            loginRequests.add(runnable);
            requestActivities.add(activity);
        }
    }

    void onLoginChanged() {
        List<Runnable> requests = new ArrayList<>(loginRequests);
        List<BaseActivity> activities = new ArrayList<>(requestActivities);
        loginRequests.clear();
        requestActivities.clear();
        for (int i = 0; LoginUserBase.hasLogin() && i < requests.size(); i++) {
            if (activities.get(i) == BaseFrameUtil.getInstance().getCurrentMyActivity()) {
                requests.get(i).run();
            }
        }
    }
}
