/*
 * Holds per-screen LiveData channels, plus a process-wide cache of native info and deleted flags
 * keyed by activity id. The two static maps are shared by every instance. Storing info for an id
 * clears its deleted flag, and marking an id deleted drops its info. The instance methods read
 * these maps for the caller's id or the instance's own activityId.
 */
package com.jd.lib.babel.model.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jingdong.common.babelrn.entity.BabelNativeInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 活动页共享数据：原生信息缓存，以及 Activity 与各 Fragment 之间的消息
 */
public class BabelViewModel extends ViewModel {

    /** 活动ID对应的原生信息（页面数据返回时写入） */
    private static final Map<String, BabelNativeInfo> NATIVE_INFOS = new ConcurrentHashMap<>();
    /** 已下线的活动 */
    private static final Map<String, Boolean> DELETED = new ConcurrentHashMap<>();

    /**
     * Must be set before isDeleted can return true.
     */
    public String activityId;

    private final MutableLiveData<BabelNativeInfo> rnReadyData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> backToTopData = new MutableLiveData<>();
    private final MutableLiveData<String> navigationJumpData = new MutableLiveData<>();
    private final MutableLiveData<String> moduleRefreshData = new MutableLiveData<>();
    private final MutableLiveData<String> pageRefreshData = new MutableLiveData<>();

    /**
     * 缓存页面的原生信息；RN页面就绪时通知 Activity
     */
    public static void putNativeInfo(String activityId, BabelNativeInfo info) {
        // Null or empty ids and null info are ignored, which also keeps nulls out of
        // ConcurrentHashMap, which rejects them.
        if (TextUtils.isEmpty(activityId) || info == null) {
            return;
        }
        NATIVE_INFOS.put(activityId, info);
        // New info means the activity is live again, so any deleted mark is removed.
        DELETED.remove(activityId);
    }

    public static void markDeleted(String activityId, boolean deleted) {
        if (TextUtils.isEmpty(activityId)) {
            return;
        }
        if (deleted) {
            DELETED.put(activityId, true);
            // A deleted activity keeps no cached info, so getNativeInfo returns null for it.
            NATIVE_INFOS.remove(activityId);
        } else {
            DELETED.remove(activityId);
        }
    }

    public BabelNativeInfo getNativeInfo(String activityId) {
        // Reads the shared static cache, so info stored by any instance or caller is visible here.
        return TextUtils.isEmpty(activityId) ? null : NATIVE_INFOS.get(activityId);
    }

    /**
     * 当前活动是否已下线
     */
    public boolean isDeleted() {
        // Returns false while activityId is null or empty.
        return !TextUtils.isEmpty(activityId) && DELETED.containsKey(activityId);
    }

    /**
     * 是否有页面在等待原生信息（预检查启动时 Activity 会监听）
     */
    public boolean hasListener() {
        // True only while at least one observer is registered on rnReadyData.
        return rnReadyData.hasObservers();
    }

    public MutableLiveData<BabelNativeInfo> getRNReadyData() {
        return rnReadyData;
    }

    public MutableLiveData<Boolean> getBackToTopData() {
        return backToTopData;
    }

    public MutableLiveData<String> getNavigationJumpData() {
        return navigationJumpData;
    }

    public MutableLiveData<String> getModuleRefreshData() {
        return moduleRefreshData;
    }

    public MutableLiveData<String> getPageRefreshData() {
        return pageRefreshData;
    }
}
