/*
 * Stand-in for the host's base activity: transparent status bar when the subclass asks for it
 * (statusBarTransparentEnable before onCreate), the current activity for BaseFrameUtil, a network
 * group and a main-thread post.
 */
package com.jingdong.common;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.jingdong.common.network.HttpGroupUtils;
import com.jingdong.jdsdk.network.toolbox.HttpGroup;

public class BaseActivity extends FragmentActivity {

    protected boolean statusBarTransparentEnable;
    // 是否由基类上报页面PV
    boolean useBasePV = true;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (statusBarTransparentEnable) {
            // 内容画到状态栏下面，状态栏透明
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseFrameUtil.getInstance().currentMyActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (BaseFrameUtil.getInstance().currentMyActivity == this) {
            BaseFrameUtil.getInstance().currentMyActivity = null;
        }
    }

    public boolean isStatusBarTintEnable() {
        return statusBarTransparentEnable;
    }

    public void setUseBasePV(boolean useBasePV) {
        this.useBasePV = useBasePV;
    }

    public HttpGroup getHttpGroupWithNPSGroup() {
        return HttpGroupUtils.getHttpGroupaAsynPool();
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
