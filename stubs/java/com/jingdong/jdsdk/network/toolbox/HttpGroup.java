/*
 * Stand-in for the host's request queue, in-process: each request goes to the server stand-in
 * (com.jingdong.common.network.StandInServer) on a background thread, and the listener hears
 * onStart, then onProgress and onEnd, or onError, on the main thread.
 */
package com.jingdong.jdsdk.network.toolbox;

public class HttpGroup {

    public interface HttpTaskListener {
    }

    public interface OnCommonListener extends HttpTaskListener {
        void onEnd(HttpResponse httpResponse);

        void onError(HttpError httpError);
    }

    public interface OnAllListener extends OnCommonListener {
        void onStart();

        void onProgress(int max, int progress);
    }

    public interface OnAllAndPauseListener extends OnAllListener {
        void onPause();
    }

    public void add(HttpSetting setting) {
        HttpTask.PENDING.incrementAndGet();
        HttpTask.MAIN.post(new HttpTask(setting));
    }

    /** 已发出、结果还没交回的请求数（供运行方等待页面加载完） */
    public static int pendingRequests() {
        return HttpTask.PENDING.get();
    }
}
