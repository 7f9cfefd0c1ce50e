/*
 * Sends tracking requests for exposure and click to the given URLs and never inspects the answer.
 * The only effect of a response is a log line in ReportListener.
 */
package com.jd.lib.babel.presenter.report;

import android.text.TextUtils;

import com.jingdong.common.network.HttpGroupUtils;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

/**
 * 广告监测上报：曝光、点击时请求广告方给的监测地址，不关心应答
 */
public class ReportHelper {
    final String exposalUrl;
    final String clickUrl;

    public ReportHelper() {
        this(null, null);
    }

    public ReportHelper(String exposalUrl, String clickUrl) {
        this.exposalUrl = exposalUrl;
        this.clickUrl = clickUrl;
    }

    public void reportExposure() {
        send(exposalUrl);
    }

    /**
     * Static and takes its own URL, so it works without an instance.
     */
    public static void reportClick(String clickUrl) {
        send(clickUrl);
    }

    // 地址为空时不上报
    static void send(String url) {
        // A null or empty URL sends nothing, so with the no-argument constructor reportExposure
        // does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpSetting setting = new HttpSetting();
        setting.setUrl(url);
        setting.setEffect(0);
        setting.setNotifyUser(false);
        setting.setListener(new ReportListener(url));
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
}
