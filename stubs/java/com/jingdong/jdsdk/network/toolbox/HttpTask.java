/*
 * One request of the HttpGroup stand-in, run in three steps: onStart on the main thread, the
 * answer on the server's one background thread, the result on the main thread; so requests are
 * answered and their results handed back in the order they were sent.
 */
package com.jingdong.jdsdk.network.toolbox;

import android.os.Handler;
import android.os.Looper;

import com.jingdong.common.network.StandInServer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

final class HttpTask implements Runnable {

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final ExecutorService SERVER = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "StandInServer");
        thread.setDaemon(true);
        return thread;
    });
    // 已发出、结果还没交回主线程的请求数
    static final AtomicInteger PENDING = new AtomicInteger();
    final HttpSetting setting;
    private int step;
    private HttpResponse response;
    private HttpError error;

    HttpTask(HttpSetting setting) {
        this.setting = setting;
    }

    @Override
    public void run() {
        HttpGroup.HttpTaskListener listener = setting.getListener();
        if (step == 0) {
            step = 1;
            if (listener instanceof HttpGroup.OnAllListener) {
                ((HttpGroup.OnAllListener) listener).onStart();
            }
            SERVER.execute(this);
        } else if (step == 1) {
            step = 2;
            try {
                response = StandInServer.answer(setting);
            } catch (HttpError e) {
                error = e;
            }
            MAIN.post(this);
        } else {
            PENDING.decrementAndGet();
            deliver(listener);
        }
    }

    private void deliver(HttpGroup.HttpTaskListener listener) {
        if (listener instanceof HttpGroup.OnCommonListener) {
            HttpGroup.OnCommonListener common = (HttpGroup.OnCommonListener) listener;
            if (error != null) {
                common.onError(error);
                return;
            }
            if (listener instanceof HttpGroup.OnAllListener) {
                int size = response.getInputData().length;
                ((HttpGroup.OnAllListener) listener).onProgress(size, size);
            }
            common.onEnd(response);
        }
    }
}
