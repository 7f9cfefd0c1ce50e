package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 签到楼层（signIn_1）
 */
public class SignInHolder extends PlainFloorHolder {

    public SignInHolder() {
        super(null, R.layout.babel_sign_in, 1, "Babel_SignIn");
    }
}
