/*
 * Loads the child floors of the checked tab group when that group has none yet, by posting a
 * request that carries the floor's activity and module ids and the group id. The response is
 * parsed into floors through the engine's floor registry and stored on the group. The floor's
 * p_size is then recomputed before an adapter-notify event goes out on the EventBus. A generation
 * counter, bumped by reset, makes responses from before a reset be ignored. loadingGroupId stops a
 * second request for the same group while one is in flight. Footer loading, error, no-data and end
 * states are posted only when the footer flag is set.
 */
package com.jd.lib.babel.view.floor.tab;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.common.base.ExpoEvent;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.IBabelGroupEntity;
import com.jd.lib.babel.model.entity.MultiModuleEntity;
import com.jd.lib.babel.presenter.contract.FloorHandler;
import com.jd.lib.babel.presenter.contract.ModuleFooter;
import com.jingdong.common.network.HttpGroupUtils;
import com.jingdong.jdsdk.network.toolbox.HttpError;
import com.jingdong.jdsdk.network.toolbox.HttpGroup;
import com.jingdong.jdsdk.network.toolbox.HttpResponse;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 侧滑模块标签楼层（multiModuleSideslipTab）：选中标签的子楼层从服务端加载，经注册表解析后放入标签组
 */
public final class SideslipTabHandler implements FloorHandler {

    /** 标签子楼层接口 */
    public static final String FUNCTION_TAB_FLOORS = "babelGetTabFloors";

    private FloorEntity floor;
    /**
     * Starts true, so the handler reports stopped until start runs; stop only flips this flag and
     * leaves a request in flight to complete.
     */
    private boolean stopped = true;
    /**
     * Each request captures this value; reset increments it, and any callback whose captured value
     * no longer matches returns without touching state.
     */
    private int generation = 0;
    /**
     * Group id of the request in flight. It is cleared by reset and by any current-generation
     * response or error, whichever group that callback belonged to.
     */
    private String loadingGroupId;
    /** 报页面底部状态：最后一层的侧滑标签报，页面中间的多模块标签楼层加载子楼层不动页面底部 */
    private final boolean footer;

    public SideslipTabHandler() {
        // The no-argument form posts footer states.
        this(true);
    }

    public SideslipTabHandler(boolean footer) {
        this.footer = footer;
    }

    @Override
    public void reset() {
        stop();
        // Bumping generation makes every pending callback stale, so a late response can't write
        // floors into a page that has been reset.
        generation++;
        loadingGroupId = null;
        floor = null;
    }

    @Override
    public void start(FloorEntity floor) {
        this.floor = floor;
        stopped = false;
        IBabelGroupEntity group = floor.getCheckedListEntity();
        // Only a null floorList triggers a load; an empty list left by an earlier successful parse
        // counts as loaded and is not requested again.
        if (group instanceof MultiModuleEntity && ((MultiModuleEntity) group).floorList == null) {
            load((MultiModuleEntity) group);
        }
    }

    @Override
    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void stop() {
        stopped = true;
    }

    private void load(final MultiModuleEntity group) {
        // The current floor is captured so both callbacks keep working on it even if a later start
        // replaces this.floor.
        final FloorEntity target = floor;
        // A repeated start for the group already in flight returns here; TextUtils.equals also
        // treats two null ids as equal.
        if (TextUtils.equals(loadingGroupId, group.groupId)) {
            return;
        }
        loadingGroupId = group.groupId;
        final int requestGeneration = generation;
        postFooterState(target, ModuleFooter.STATE_LOADING);
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId(FUNCTION_TAB_FLOORS);
        setting.setEffect(0);
        setting.setUseFastJsonParser(true);
        setting.putJsonParam("activityId", target.p_dataActivityId);
        setting.putJsonParam("moduleId", target.moduleId);
        setting.putJsonParam("groupId", group.groupId);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                // A response from before a reset is dropped entirely, including loadingGroupId,
                // which reset has already cleared.
                if (requestGeneration != generation) {
                    return;
                }
                loadingGroupId = null;
                JDJSONObject json = null;
                // An unparseable body leaves json null and is reported as an error just below.
                try {
                    json = JDJSON.parseObject(httpResponse.getString());
                } catch (Exception ignored) {
                }
                // Only a code of "0" counts as success; a missing code, or any other code, posts
                // the error state.
                if (json == null || !"0".equals(json.optString("code"))) {
                    postFooterState(target, ModuleFooter.STATE_ERROR);
                    return;
                }
                // parseFloors never returns null, so the isEmpty check below always has a list to
                // test.
                group.floorList = parseFloors(target, json.optJSONArray("floorList"));
                // p_size is recomputed from the checked group before the notify event, so the
                // adapter sees the new row count when it refreshes.
                target.p_size = target.getCheckedExtendCount();
                post(new ExpoEvent("babel_module_adapter_notify", target.p_babelId, target));
                postFooterState(target, group.floorList.isEmpty() ? ModuleFooter.STATE_NO_DATA : ModuleFooter.STATE_END);
            }

            @Override
            public void onError(HttpError httpError) {
                if (requestGeneration != generation) {
                    return;
                }
                loadingGroupId = null;
                postFooterState(target, ModuleFooter.STATE_ERROR);
            }
        });
        // The request runs on the asynchronous pool; load returns at once and the callbacks above
        // run when it ends.
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * 子楼层按模板经注册表创建并解析，解析失败的丢弃；
     * feeds嵌套楼层（ttt_nest_feeds）的子楼层可单个展示，行key带 ttt_nest_feeds_ 前缀
     */
    private static List<FloorEntity> parseFloors(FloorEntity parent, JDJSONArray array) {
        // Any problem yields an empty or partial list rather than null.
        List<FloorEntity> floors = new ArrayList<>();
        // Without an engine there is no registry to create floors from, so nothing is parsed.
        if (array == null || parent.babelEngine == null) {
            return floors;
        }
        // The nest flag is passed to parseObject and also decides the key rewrite below.
        boolean nest = "ttt_nest_feeds".equals(parent.template);
        for (int i = 0; i < array.size(); i++) {
            JDJSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            try {
                FloorEntity child = parent.babelEngine.getFloorRegistry().createFloorEntity(json.optString("template"));
                // Floors whose parseObject returns false are dropped. An exception from the
                // registry or the parse is printed and skips only that element.
                if (child.parseObject(parent.babelEngine, json, parent.p_babelPageInfo, nest)) {
                    // Example: "detailed_list_3" becomes "ttt_nest_feeds_detail_list_3", while any
                    // other key such as "k" becomes "ttt_nest_feeds_k".
                    if (nest) {
                        // 明细列表的嵌套key同组合楼层的 ttt_detail_list_3
                        child.p_templateAndStyleId = "ttt_nest_feeds_" + ("detailed_list_3".equals(child.p_templateAndStyleId) ? "detail_list_3" : child.p_templateAndStyleId);
                    }
                    floors.add(child);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return floors;
    }

    private void postFooterState(FloorEntity target, int state) {
        // With footer false, no footer events are posted at all, loading and error included.
        if (footer) {
            post(new ExpoEvent("babel_footer_state", target.p_babelId, state));
        }
    }

    private static void post(ExpoEvent event) {
        EventBus.getDefault().post(event);
    }
}
