/*
 * Creates a BabelExceptionView for the exception floor; binding is left to the FloorHolder base.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.BabelExceptionView;

/**
 * 异常楼层（ttt_exception）：占满内容高度的提示
 */
public class ExceptionHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new BabelExceptionView(context);
    }
}
