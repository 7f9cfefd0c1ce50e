/*
 * Network callback for the special-flow request. Success and error both store the result, or null,
 * on the load-input view. It then posts itself to the view's main handler, so run passes the
 * stored value to onSpecialFlowResult there.
 */
package com.jd.lib.babel.view.view.floor;

import com.jd.framework.json.JDJSON;
import com.jd.lib.babel.model.entity.personal.SpecialFlow;
import com.jingdong.jdsdk.network.toolbox.HttpError;
import com.jingdong.jdsdk.network.toolbox.HttpGroup;
import com.jingdong.jdsdk.network.toolbox.HttpResponse;

/**
 * getSpecialFlow 的结果记到楼层上，再到主线程切换布局；解析失败或网络错误按空结果处理
 */
final class SpecialFlowListener implements HttpGroup.OnCommonListener, Runnable {
    final BabelLoadInputView view;

    SpecialFlowListener(BabelLoadInputView view) {
        this.view = view;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        SpecialFlow flow = null;
        try {
            flow = JDJSON.parseObject(httpResponse.getString(), SpecialFlow.class);
        } catch (Exception e) {
            // 空结果
        }
        // The value is stored before posting, so run reads this result back from the field.
        view.specialFlow = flow;
        view.mainHandler.post(this);
    }

    @Override
    public void onError(HttpError httpError) {
        view.specialFlow = null;
        view.mainHandler.post(this);
    }

    @Override
    public void run() {
        BabelLoadInputView.onSpecialFlowResult(view, view.specialFlow);
    }
}
