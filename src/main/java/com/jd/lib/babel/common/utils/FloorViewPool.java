/*
 * Serves as a list's RecycledViewPool and as its ExposureService; attach wires up both roles.
 * Exposure reports are de-duplicated in memory until clearExposures, so rebinding recycled floor
 * views does not report again. The sets grow with each distinct report on the page.
 */
package com.jd.lib.babel.common.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.floor.ExposureService;
import com.jd.lib.babel.presenter.report.ReportHelper;
import com.jingdong.jdsdk.mta.JDMtaUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 楼层 view 的复用池：每种楼层最多留 10 个（默认 5 个，长页面来回滚动时不够）。
 * 楼层 view 复用后会再次绑定，所以曝光也在这里汇总：同一页中同一条曝光只上报一次。
 */
public final class FloorViewPool extends RecyclerView.RecycledViewPool implements ExposureService {

    private static final int MAX_PER_TYPE = 10;

    private final Set<String> sentExpos = new HashSet<>();
    private final Set<String> sentExposals = new HashSet<>();
    private Context context;

    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        // Raises the cap for this view type on every put, so each type allows 10 holders without
        // being registered in advance.
        setMaxRecycledViews(scrap.getItemViewType(), MAX_PER_TYPE);
        super.putRecycledView(scrap);
    }

    /**
     * 作为列表的复用池，埋点用列表的 context
     */
    public void attach(RecyclerView list) {
        // The application context outlives the page, so the pool does not keep the activity.
        context = list.getContext().getApplicationContext();
        list.setRecycledViewPool(this);
    }

    @Override
    public void sendExpo(String eventId, String expoSrv) {
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(expoSrv)) {
            return;
        }
        // The newline separator keeps ("ab", "c") and ("a", "bc") as distinct keys. add returns
        // false for a repeat, so only the first call sends.
        if (sentExpos.add(eventId + "\n" + expoSrv)) {
            JDMtaUtils.sendCommonData(context, eventId, expoSrv, "onExposure", "", "", "", "");
        }
    }

    @Override
    public void sendClientExposal(String clientExposalUrl) {
        if (TextUtils.isEmpty(clientExposalUrl)) {
            return;
        }
        // Keyed on the URL alone, so the same URL is reported once per page.
        if (sentExposals.add(clientExposalUrl)) {
            new ReportHelper(clientExposalUrl, null).reportExposure();
        }
    }

    @Override
    public void clearExposures() {
        // Call when a new page loads, so that page's exposures are reported again.
        sentExpos.clear();
        sentExposals.clear();
    }
}
