/*
 * Creates a BabelNewsRightsView for the new-user interest floor; binding is left to the
 * FloorHolder base.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.floor.BabelNewsRightsView;

/**
 * 新人权益（new_user_interest）
 */
public class NewUserInterestHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new BabelNewsRightsView(context);
    }
}
