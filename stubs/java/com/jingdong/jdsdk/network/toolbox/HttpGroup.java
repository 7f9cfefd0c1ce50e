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
        HttpTask.MAIN.post(new HttpTask(setting));
    }
}
