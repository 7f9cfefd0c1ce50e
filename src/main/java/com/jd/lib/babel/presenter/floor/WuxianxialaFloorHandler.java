/*
 * Pages products for the checked tab group of the page's last floor. start registers on EventBus
 * and loads page one when that group has no page record yet. Each footer-exposure event carrying
 * this floor's p_babelId then triggers loadNext, which sends one request at a time and appends the
 * results to the matching WaresEntity. Footer states and the adapter-refresh notice go out as
 * EventBus events tagged with p_babelId. A generation counter, bumped by reset or by a group
 * switch, makes late responses discard themselves.
 */
package com.jd.lib.babel.presenter.floor;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.common.base.ExpoEvent;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.IBabelGroupEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.model.entity.WaresEntity;
import com.jd.lib.babel.presenter.contract.FloorHandler;
import com.jd.lib.babel.presenter.contract.ModuleFooter;
import com.jingdong.cleanmvp.common.BaseEvent;
import com.jingdong.common.network.HttpGroupUtils;
import com.jingdong.jdsdk.network.toolbox.HttpError;
import com.jingdong.jdsdk.network.toolbox.HttpGroup;
import com.jingdong.jdsdk.network.toolbox.HttpResponse;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 无限下拉商品楼层（页面最后一层）：按选中标签分页向服务端加载商品，滑到底部加载下一页
 */
public class WuxianxialaFloorHandler implements FloorHandler {

    /** 商品流分页接口 */
    public static final String FUNCTION_FEEDS = "babelGetFeeds";

    final String template;
    FloorEntity floor;
    /**
     * Starts true, so events and loads are ignored until start is called.
     */
    private boolean stopped = true;
    /** 每个标签组下一页页码 */
    private final Map<String, Integer> nextPages = new HashMap<>();
    /** 每个标签组是否已加载完 */
    private final Map<String, Boolean> finished = new HashMap<>();
    /** 每次开始或复位后递增，丢弃旧请求的返回 */
    private int generation = 0;
    /** 正在加载的标签组，没有请求在途时为 null */
    private String loadingGroupId;

    public WuxianxialaFloorHandler(String template) {
        this.template = template;
    }

    @Override
    public void reset() {
        stop();
        // Bumping generation makes any request still in flight return without touching the cleared
        // maps.
        generation++;
        loadingGroupId = null;
        nextPages.clear();
        finished.clear();
        // With floor null, postFooterState and loadNext do nothing until the next start.
        floor = null;
    }

    @Override
    public void start(FloorEntity floor) {
        this.floor = floor;
        stopped = false;
        // 行数跟随选中的标签组
        floor.p_size = floor.getCheckedExtendCount();
        // Guarded so that repeated start calls do not register twice; stop unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 还在等的别的标签的返回作废，不等它回来；当前标签还没有商品时加载第一页
        String groupId = checkedGroupId();
        // Example: a request for group A is in flight and the user switches to B. The bump
        // discards A's reply and frees the lock, so B can load at once.
        if (loadingGroupId != null && !loadingGroupId.equals(groupId)) {
            generation++;
            loadingGroupId = null;
        }
        // nextPages lacks a key only before a group's first successful page, so this loads page 1;
        // a group whose first load failed comes back here too.
        if (groupId != null && !nextPages.containsKey(groupId)) {
            loadNext();
        } else {
            // Groups already loaded only restore their footer: END once finished, MORE otherwise;
            // a null group shows MORE.
            postFooterState(isFinished(groupId) ? ModuleFooter.STATE_END : ModuleFooter.STATE_MORE);
        }
    }

    @Override
    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void stop() {
        stopped = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private String checkedGroupId() {
        IBabelGroupEntity group = floor == null ? null : floor.getCheckedListEntity();
        // Null when no floor is attached or no group is checked, which makes loadNext return.
        return group == null ? null : group.getGroupId();
    }

    private boolean isFinished(String groupId) {
        return groupId != null && Boolean.TRUE.equals(finished.get(groupId));
    }

    /**
     * 底部加载视图露出（message 为页面事件标识）时加载下一页
     */
    public void onEventMainThread(BaseEvent event) {
        // Only ExpoEvents whose message equals this floor's p_babelId count, so events from other
        // pages are ignored.
        if (stopped || floor == null || !(event instanceof ExpoEvent) || !TextUtils.equals(event.getMessage(), floor.p_babelId)) {
            return;
        }
        if ("babel_footer_show".equals(event.getType())) {
            loadNext();
        }
    }

    /**
     * 加载当前选中标签的下一页
     */
    final void loadNext() {
        final FloorEntity target = floor;
        final String groupId = checkedGroupId();
        // loadingGroupId is the single in-flight lock: footer events that arrive while a request
        // is pending are dropped, and a finished group never requests again.
        if (stopped || loadingGroupId != null || target == null || groupId == null || isFinished(groupId)) {
            return;
        }
        // A missing entry means page 1; after page 1 succeeds the map holds 2.
        final int page = nextPages.containsKey(groupId) ? nextPages.get(groupId) : 1;
        // Captured so the callbacks can tell whether a reset or a group switch happened meanwhile.
        final int requestGeneration = generation;
        loadingGroupId = groupId;
        postFooterState(ModuleFooter.STATE_LOADING);
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId(FUNCTION_FEEDS);
        setting.setEffect(0);
        setting.setUseFastJsonParser(true);
        setting.putJsonParam("activityId", target.p_dataActivityId);
        setting.putJsonParam("moduleId", target.moduleId);
        setting.putJsonParam("groupId", groupId);
        setting.putJsonParam("pageNum", page);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                if (requestGeneration != generation) {
                    return;
                }
                // The lock is freed before parsing, so a failed reply can be retried on the next
                // footer event.
                loadingGroupId = null;
                JDJSONObject json = null;
                try {
                    json = JDJSON.parseObject(httpResponse.getString());
                } catch (Exception ignored) {
                }
                // A reply that does not parse, or whose code is not "0", goes through onError and
                // sets the error footer.
                if (json == null || !"0".equals(json.optString("code"))) {
                    onError(null);
                    return;
                }
                // The captured target and groupId are used rather than the current fields, so the
                // products land in the group they were requested for.
                onPageLoaded(target, groupId, page, json);
            }

            @Override
            public void onError(HttpError httpError) {
                if (requestGeneration != generation) {
                    return;
                }
                loadingGroupId = null;
                postFooterState(ModuleFooter.STATE_ERROR);
                // 没有商品要来：换tab时留着的tab行滚动作废
                target.babelEngine.keepTabRow(-1, 0);
            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * 商品加入对应标签组，刷新列表和底部状态
     */
    void onPageLoaded(FloorEntity target, String groupId, int page, JDJSONObject json) {
        // If the group is no longer in groupList the page is dropped, and nextPages and finished
        // stay unchanged.
        WaresEntity group = findGroup(target, groupId);
        if (group == null) {
            return;
        }
        List<ProductEntity> products = WaresEntity.getProductList(json.optJSONArray("productInfoList"), target.p_templateAndStyleId,
                target.waresListConfig, target, target.sameColor, target.backgroundColor);
        if (group.productInfoList == null) {
            group.productInfoList = new ArrayList<>();
        }
        group.productInfoList.addAll(products);
        group.p_parentFloorEntity = target;
        group.p_templateAndStyleId = target.p_templateAndStyleId;
        group.p_isRowTwoType = ColorUtils.isRowTwoType(target.p_templateAndStyleId);
        // The group counts as finished when the server reports no more or returns an empty page,
        // e.g. hasMore true with zero products still ends paging.
        boolean more = json.getBooleanValue("hasMore") && !products.isEmpty();
        // Page 1 succeeding stores 2; the entry's presence also stops start from reloading this
        // group.
        nextPages.put(groupId, page + 1);
        finished.put(groupId, !more);
        // Recomputed after appending, so the row count includes the new products.
        target.p_size = target.getCheckedExtendCount();
        // 底部状态先定（暂无数据时撑满），刷新列表时换了tab的行才滚得到该停的位置
        if (group.productInfoList.isEmpty()) {
            postFooterState(ModuleFooter.STATE_NO_DATA);
        } else {
            postFooterState(more ? ModuleFooter.STATE_MORE : ModuleFooter.STATE_END);
        }
        // Asks listeners keyed by p_babelId to refresh the adapter, carrying the floor.
        EventBus.getDefault().post(new ExpoEvent("babel_module_adapter_notify", target.p_babelId, target));
    }

    private static WaresEntity findGroup(FloorEntity target, String groupId) {
        if (target.groupList == null) {
            return null;
        }
        for (IBabelGroupEntity group : target.groupList) {
            // groupId is non-null here because loadNext rejects null groups.
            if (group instanceof WaresEntity && groupId.equals(group.getGroupId())) {
                return (WaresEntity) group;
            }
        }
        return null;
    }

    /**
     * BabelPresenter acts on babel_footer_state only when the message equals its eventTag.
     */
    final void postFooterState(int state) {
        if (floor != null) {
            EventBus.getDefault().post(new ExpoEvent("babel_footer_state", floor.p_babelId, state));
        }
    }
}
