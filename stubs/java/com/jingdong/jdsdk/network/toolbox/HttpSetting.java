/*
 * Stand-in for the host's request description: a functionId with JSON params (or a picture url),
 * the listener, and the request options the module sets, kept as given.
 */
package com.jingdong.jdsdk.network.toolbox;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Setters only store their values; putJsonParam wraps each value into one shared JSONObject and
 * rethrows a JSONException as IllegalArgumentException carrying the key.
 */
public class HttpSetting {

    private String functionId;
    private String url;
    private String host;
    private final JSONObject jsonParams = new JSONObject();
    private HttpGroup.HttpTaskListener listener;
    boolean post;
    int effect;
    boolean onTouchEvent;
    boolean notifyUser = true;
    boolean useFastJsonParser;

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getFunctionId() {
        return functionId;
    }

    // 图片请求：无functionId，只有url
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setHost(String host) {
        this.host = host;
    }

    // 值按JSON包装：Map、集合、数组转为JSON对象和数组
    public void putJsonParam(String key, Object value) {
        try {
            jsonParams.put(key, JSONObject.wrap(value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    public JSONObject getJsonParams() {
        return jsonParams;
    }

    public void setListener(HttpGroup.HttpTaskListener listener) {
        this.listener = listener;
    }

    public HttpGroup.HttpTaskListener getListener() {
        return listener;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public void setOnTouchEvent(boolean onTouchEvent) {
        this.onTouchEvent = onTouchEvent;
    }

    public void setNotifyUser(boolean notifyUser) {
        this.notifyUser = notifyUser;
    }

    public void setUseFastJsonParser(boolean useFastJsonParser) {
        this.useFastJsonParser = useFastJsonParser;
    }
}
