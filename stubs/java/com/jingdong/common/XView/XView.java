/*
 * Stand-in for the host's XView: an H5 overlay (a WebView) laid over a container. startXView
 * attaches and loads the url, and displays it when the entity asks for auto display; autoShowXView
 * always displays. A displayed XView takes touches when intercepted, and closes itself after
 * autoRemoveDelayTime ms when that is set. The close button settings are kept as given.
 */
package com.jingdong.common.XView;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class XView extends FrameLayout implements IXView, Runnable {

    private final WebView webView;
    private ViewGroup container;
    private XViewEntity entity;
    private XViewCallBack callBack;
    private boolean showing;
    public String closePicUrl;
    public float closeX;
    public float closeY;

    public XView(Context context) {
        super(context);
        webView = new WebView(context);
        addView(webView);
    }

    @Override
    public void configXView(ViewGroup container, XViewEntity entity, XViewCallBack callBack) {
        this.container = container;
        this.entity = entity;
        this.callBack = callBack;
    }

    @Override
    public void configCloseButton(String picUrl, float x, float y) {
        closePicUrl = picUrl;
        closeX = x;
        closeY = y;
    }

    public void startXView() {
        attach();
        if (entity.needAutoDisplay) {
            display();
        }
    }

    @Override
    public void autoShowXView() {
        attach();
        display();
    }

    private void attach() {
        if (getParent() != container) {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setVisibility(GONE);
        webView.loadUrl(entity.url);
    }

    private void display() {
        setVisibility(VISIBLE);
        setClickable(entity.isIntercepted);
        showing = true;
        callBack.onXViewDisplayed();
        if (entity.autoRemoveDelayTime > 0) {
            postDelayed(this, entity.autoRemoveDelayTime);
        }
    }

    // 定时关闭
    @Override
    public void run() {
        closeXView();
    }

    public boolean isXViewShow() {
        return showing;
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void onStop() {
        webView.onPause();
    }

    @Override
    public void closeXView() {
        removeCallbacks(this);
        setVisibility(GONE);
        if (showing) {
            showing = false;
            callBack.onXViewClosed();
        }
    }

    @Override
    public void destroyXView() {
        closeXView();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        webView.destroy();
    }
}
