/*
 * Stand-in for the host's base fragment: the hosting BaseActivity (thisActivity), the page id and
 * page view flag the page sets, and a key hook the activity forwards key presses to.
 */
package com.jingdong.cleanmvp.ui;

import android.content.Context;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.jingdong.common.BaseActivity;

public class BaseFragment extends Fragment {

    protected BaseActivity thisActivity;
    String pageId;
    // 是否由基类上报页面PV
    boolean isUseBasePV = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        thisActivity = (BaseActivity) context;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setIsUseBasePV(boolean isUseBasePV) {
        this.isUseBasePV = isUseBasePV;
    }

    // 未处理的按键返回false
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
