/*
 * Stand-in for the host's React Native page fragment: a vertical holder with an empty React root
 * view (mTopView), built from the arguments (the page to load stays in them), then init() for
 * subclasses. fragmentId addresses the page's events; enableStatusBarTint keeps what the page asked.
 */
package com.jingdong.common.babelrn.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.UUID;

public class BabelRNFragment extends RNFragment {

    public final String fragmentId = UUID.randomUUID().toString();
    protected String parentActivityId;
    protected boolean isTopBarGone;
    protected boolean isRNPage = true;
    public boolean statusBarTint;
    protected LinearLayout mReactRootViewHolder;
    protected View mTopView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        parentActivityId = arguments.getString("parentActivityId");
        isTopBarGone = arguments.getBoolean("isTopBarGone");
        mReactRootViewHolder = new LinearLayout(inflater.getContext());
        mReactRootViewHolder.setOrientation(LinearLayout.VERTICAL);
        mTopView = new FrameLayout(inflater.getContext());
        mReactRootViewHolder.addView(mTopView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        init();
        return mReactRootViewHolder;
    }

    protected void init() {
    }

    protected void enableStatusBarTint(boolean enable) {
        statusBarTint = enable;
    }
}
