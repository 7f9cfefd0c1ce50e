/*
 * React Native fragment for an immersive header area. When the arguments carry a configuration
 * with a positive immersiveHeight, init splits that height between the RN top view and a colored
 * tab strip. createJDMView builds BabelMFragment sub pages for H5 urls. Between onStart and onStop
 * the fragment is registered on EventBus and handles RN events addressed to its own fragmentId. It
 * also acts as a ScrollYListener: on non-RN pages, scroll from child fragments is passed up to its
 * own parent.
 */
package com.jd.lib.babel.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.base.ExpoEvent;
import com.jd.lib.babel.model.entity.PagerAdapterEntity;
import com.jingdong.cleanmvp.common.BaseEvent;
import com.jingdong.cleanmvp.ui.BaseFragment;
import com.jingdong.common.babelrn.view.BabelRNFragment;
import com.jingdong.common.jdreactFramework.JDReactMessageEvent;

import de.greenrobot.event.EventBus;

/**
 * 沉浸式头decor使用fragment实现
 */
public class BabelImmersiveRNFragment extends BabelRNFragment implements ScrollYListener {
    /**
     * Read from the "configEntity" argument in init; it stays null without arguments, and then the
     * height layout is skipped.
     */
    private PagerAdapterEntity pagerEntity;

    @Override
    protected void init() {
        super.init();
        if(getArguments() != null) {
            pagerEntity = getArguments().getParcelable("configEntity");
        }
        // Example: with immersiveHeight 300 and tabHeight 80, the top view gets 220 and the
        // appended strip gets 80, filling the 300 total; both colors default to white.
        if(pagerEntity != null && pagerEntity.immersiveHeight > 0) {
            int headerBgColor = ColorUtils.parseColor(pagerEntity.titleBgColor, Color.WHITE);
            int tabBgColor = ColorUtils.parseColor(pagerEntity.tabBgColor, Color.WHITE);
            int rnViewHeight = pagerEntity.immersiveHeight - pagerEntity.tabHeight;
            mTopView.setBackgroundColor(headerBgColor);
            // 重新设置高度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rnViewHeight);
            mTopView.setLayoutParams(params);
            // 设置Tab背景
            View bgView = new View(thisActivity);
            bgView.setBackgroundColor(tabBgColor);
            // The strip is added as the holder's last child, below the resized top view.
            mReactRootViewHolder.addView(bgView, ViewGroup.LayoutParams.MATCH_PARENT, pagerEntity.tabHeight);
        }
    }

    /**
     * Returns null for a null or empty url; the sub page gets the url, showSubPage true, this
     * fragment's isTopBarGone, and needCheckToNative false.
     */
    public BaseFragment createJDMView(String h5url) {
        if (TextUtils.isEmpty(h5url)) {
            return null;
        }

        BaseFragment fragment = new BabelMFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", h5url);
        bundle.putBoolean("showSubPage", true);
        bundle.putBoolean("isTopBarGone", isTopBarGone);
        bundle.putBoolean("needCheckToNative", false);
        // isTopBarGone为true时不设置状态栏透明
        if(!isTopBarGone){
            bundle.putBoolean("statusbar_always_transparent", thisActivity.isStatusBarTintEnable());
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 通知父Fragment scrollY
     * @param scrollY
     */
    protected void notifyParentScrollY(int scrollY) {
        Fragment parentFragment = getParentFragment();
        if( parentFragment != null && parentFragment instanceof ScrollYListener ) {
            ((ScrollYListener)parentFragment).onParentScrollY(scrollY);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so events arrive only while the fragment is
        // started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Greenrobot EventBus throws when the same subscriber registers twice, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 响应RN事件
     * @param event
     */
    public void onEventMainThread(BaseEvent event) {
        if ((Object) event instanceof JDReactMessageEvent) {
            JDReactMessageEvent jdReactEvent = (JDReactMessageEvent) (Object) event;
            if(jdReactEvent.getEventParams() != null) {
                String fid = jdReactEvent.getEventParams().getString("fragmentId");
                // Events for other fragments are dropped; a missing fragmentId never equals this
                // fragment's id, so those events are dropped too.
                if(!fragmentId.equals(fid)) {
                    return;
                }
                switch (event.getType()) {
                    // Only these two event types are handled; "goToBabelTab" is posted again as an
                    // ExpoEvent carrying the parent activity id and the target activity id.
                    case "enableStatusBarTint":
                        enableStatusBarTint(jdReactEvent.getEventParams().getBoolean("enable"));
                        break;
                    case "goToBabelTab":
                        EventBus.getDefault().post(new ExpoEvent("babel_to_bottom_tab", parentActivityId, jdReactEvent.getEventParams().getString("toActivityId")));
                        break;
                }
            }
        }
    }

    /**
     * Called by child fragments such as BabelMFragment; on RN pages the value stops here.
     */
    @Override
    public final void onParentScrollY(int scrollY) {
        // 非RN页面时通知父Fragment
        if(!isRNPage) {
            notifyParentScrollY(scrollY);
        }
    }
}
