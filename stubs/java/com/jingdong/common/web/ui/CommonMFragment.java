/*
 * Stand-in for the host's web page fragment: a JDWebView that loads the "url" argument in initWeb.
 * The web entity carries the "isTopBarGone" argument.
 */
package com.jingdong.common.web.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jingdong.cleanmvp.ui.BaseFragment;
import com.jingdong.common.web.entity.WebEntity;

public class CommonMFragment extends BaseFragment {

    private JDWebView jdWebView;
    private WebEntity webEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webEntity = new WebEntity();
        webEntity.isTopBarGone = getArguments().getBoolean("isTopBarGone");
        jdWebView = new JDWebView(inflater.getContext());
        initWeb();
        return jdWebView;
    }

    public void initWeb() {
        String url = getArguments().getString("url");
        if (!TextUtils.isEmpty(url)) {
            jdWebView.getWebView().loadUrl(url);
        }
    }

    public JDWebView getJdWebView() {
        return jdWebView;
    }

    public WebEntity getWebEntity() {
        return webEntity;
    }
}
