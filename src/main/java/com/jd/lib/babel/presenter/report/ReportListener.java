/*
 * Logs the outcome of a tracking request along with its URL. Success goes to the debug log and
 * failure to the error log, each only when that log level is on.
 */
package com.jd.lib.babel.presenter.report;

import com.jingdong.corelib.utils.Log;
import com.jingdong.jdsdk.network.toolbox.HttpError;
import com.jingdong.jdsdk.network.toolbox.HttpGroup;
import com.jingdong.jdsdk.network.toolbox.HttpResponse;

/**
 * 监测上报的结果只记日志
 */
final class ReportListener implements HttpGroup.OnCommonListener {
    /**
     * Kept only to name the request in log lines.
     */
    final String url;

    ReportListener(String url) {
        this.url = url;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        if (Log.D) {
            Log.d("ReportHelper", "reported " + url);
        }
    }

    @Override
    public void onError(HttpError httpError) {
        if (Log.E) {
            Log.e("ReportHelper", "report failed " + url + ": " + httpError.getMessage());
        }
    }
}
