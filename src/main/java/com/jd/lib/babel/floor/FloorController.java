/*
 * Shows a page of "floors" (FloorEntity items) in a RecyclerView and drives the objects around
 * that list. At construction it fills a FloorRegistry that maps template strings to entity classes
 * and to holder instances, and the adapters created later render with it. bind() sets up the
 * layout manager, decorations and an empty FloorAdapter. setFloors() then starts a page, and
 * updateFloors() or appendFloors() extend it; each of these moves currentFloor to the last floor
 * received. currentFloor decides whether the page is in sideslip mode and which registered
 * FloorHandler playCurrentFloor() starts. The pickedTab fields hold a pending tab-row scroll from
 * keepTabRow() until scrollPickedTabRowIntoPlace() sees that floor's data arrive.
 */
package com.jd.lib.babel.floor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.common.utils.FloatHoldonTop.HoldonTopDecoration;
import com.jd.lib.babel.common.utils.FloorViewPool;
import com.jd.lib.babel.common.utils.ItemOffsetDecoration;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.FrameAdsFloorEntity;
import com.jd.lib.babel.model.entity.floor.ADFloorEntity;
import com.jd.lib.babel.model.entity.floor.AuctionProductFloorEntity;
import com.jd.lib.babel.model.entity.floor.BasementProductFloorEntity;
import com.jd.lib.babel.model.entity.floor.CategoryFloorEntity;
import com.jd.lib.babel.model.entity.floor.ComposeFloorEntity;
import com.jd.lib.babel.model.entity.floor.CouponCombineFloorEntity;
import com.jd.lib.babel.model.entity.floor.CouponFinanceFloorEntity;
import com.jd.lib.babel.model.entity.floor.CouponFloorEntity;
import com.jd.lib.babel.model.entity.floor.CouponFreeFloorEntity;
import com.jd.lib.babel.model.entity.floor.FreelyCusProductFloorEntity;
import com.jd.lib.babel.model.entity.floor.GroupProductFloorEntity;
import com.jd.lib.babel.model.entity.floor.MiaoShaProductFloorEntity;
import com.jd.lib.babel.model.entity.floor.MovingGraphFloorEntity;
import com.jd.lib.babel.model.entity.floor.MultiFloorEntity;
import com.jd.lib.babel.model.entity.floor.ProductSuitFloorEntity;
import com.jd.lib.babel.model.entity.floor.RNFloorEntity;
import com.jd.lib.babel.model.entity.floor.RankListFloorEntity;
import com.jd.lib.babel.model.entity.floor.SplitAdsFloorEntity;
import com.jd.lib.babel.model.entity.floor.TrialFloorEntity;
import com.jd.lib.babel.model.entity.floor.ViewKitFloorEntity;
import com.jd.lib.babel.model.entity.floor.VoteFloorEntity;
import com.jd.lib.babel.model.entity.floor.WuXianMultiFloorEntity;
import com.jd.lib.babel.model.entity.floor.WuXianProductFloorEntity;
import com.jd.lib.babel.model.entity.floor.WuxianFlexibleFloorEntity;
import com.jd.lib.babel.model.entity.personal.FloorData;
import com.jd.lib.babel.model.entity.personal.UserDataEntity;
import com.jd.lib.babel.presenter.contract.FloorHandler;
import com.jd.lib.babel.presenter.contract.FooterView;
import com.jd.lib.babel.presenter.contract.ModuleFooter;
import com.jd.lib.babel.presenter.contract.OffsetLayout;
import com.jd.lib.babel.presenter.contract.OnFloorListener;
import com.jd.lib.babel.presenter.contract.ScrollableLayout;
import com.jd.lib.babel.view.adapter.FloorAdapter;
import com.jd.lib.babel.view.holder.AdvertProductThemeHolder;
import com.jd.lib.babel.view.holder.AdvertTryHolder;
import com.jd.lib.babel.view.holder.AdvertWordsThemeHolder;
import com.jd.lib.babel.view.holder.AnnouncementHolder;
import com.jd.lib.babel.view.holder.ArticleTheme2Holder;
import com.jd.lib.babel.view.holder.ArticleThemeHolder;
import com.jd.lib.babel.view.holder.AuctionProduct1Holder;
import com.jd.lib.babel.view.holder.ChatGroupHolder;
import com.jd.lib.babel.view.holder.CombineCouponHolder;
import com.jd.lib.babel.view.holder.CountDownHolder;
import com.jd.lib.babel.view.holder.CouponHolder;
import com.jd.lib.babel.view.holder.CouponLabelHolder;
import com.jd.lib.babel.view.holder.CouponNewTabHolder;
import com.jd.lib.babel.view.holder.DetailedList3Holder;
import com.jd.lib.babel.view.holder.DetailedListHolder;
import com.jd.lib.babel.view.holder.ExceptionHolder;
import com.jd.lib.babel.view.holder.FavorableSuitLocalHolder;
import com.jd.lib.babel.view.holder.FinanceCouponHolder;
import com.jd.lib.babel.view.holder.FloorTitle1Holder;
import com.jd.lib.babel.view.holder.FloorTitleHolder;
import com.jd.lib.babel.view.holder.FreeCoupon2Holder;
import com.jd.lib.babel.view.holder.GoodStuff0Holder;
import com.jd.lib.babel.view.holder.GoodStuff1Holder;
import com.jd.lib.babel.view.holder.LiveHolder;
import com.jd.lib.babel.view.holder.LotteryWheelHolder;
import com.jd.lib.babel.view.holder.MedalHolder;
import com.jd.lib.babel.view.holder.NewUserInterestHolder;
import com.jd.lib.babel.view.holder.QuickEntryHolder;
import com.jd.lib.babel.view.holder.RnModuleHolder;
import com.jd.lib.babel.view.holder.ScratchCardHolder;
import com.jd.lib.babel.view.holder.SecondTabHolder;
import com.jd.lib.babel.view.holder.SectionCountdownHolder;
import com.jd.lib.babel.view.holder.ShopEntranceHolder;
import com.jd.lib.babel.view.holder.ShoppingGuide3Holder;
import com.jd.lib.babel.view.holder.ShoppingGuide5Holder;
import com.jd.lib.babel.view.holder.ShoppingGuide6Holder;
import com.jd.lib.babel.view.holder.ShoppingGuideHolder;
import com.jd.lib.babel.view.holder.SignInHolder;
import com.jd.lib.babel.view.holder.SpacerHolder;
import com.jd.lib.babel.view.holder.TextModuleHolder;
import com.jd.lib.babel.view.holder.TimeLimitActivityHolder;
import com.jd.lib.babel.view.holder.TimelineHolder;
import com.jd.lib.babel.view.holder.VideoHolder;
import com.jd.lib.babel.view.holder.advert.AdvertBannerHolder;
import com.jd.lib.babel.view.holder.advert.AdvertCarouselHolder;
import com.jd.lib.babel.view.holder.advert.AdvertComboHolder;
import com.jd.lib.babel.view.holder.advert.AdvertMultiple1Holder;
import com.jd.lib.babel.view.holder.advert.AdvertMultipleHolder;
import com.jd.lib.babel.view.holder.advert.AdvertSliding4Holder;
import com.jd.lib.babel.view.holder.advert.AdvertSlidingHolder;
import com.jd.lib.babel.view.holder.advert.HotZoneHolder;
import com.jd.lib.babel.view.holder.advert.MovingGraphHolder;
import com.jd.lib.babel.view.holder.advert.RankingListHolder;
import com.jd.lib.babel.view.holder.advert.WareThemeHolder;
import com.jd.lib.babel.view.holder.advert.WareThemeListHolder;
import com.jd.lib.babel.view.holder.article.ArticleTheme3Holder;
import com.jd.lib.babel.view.holder.article.ArticleThemeStyleHolder;
import com.jd.lib.babel.view.holder.category.CategoryHolder;
import com.jd.lib.babel.view.holder.category.SearchElementHolder;
import com.jd.lib.babel.view.holder.compose.ComposeAdHolder;
import com.jd.lib.babel.view.holder.compose.ComposeArticleTheme4Holder;
import com.jd.lib.babel.view.holder.compose.ComposeArticleTheme5Holder;
import com.jd.lib.babel.view.holder.compose.ComposeDetailListHolder;
import com.jd.lib.babel.view.holder.compose.ComposeGoodStuffHolder;
import com.jd.lib.babel.view.holder.compose.ComposeThreePitHolder;
import com.jd.lib.babel.view.holder.extend.LoadInputHolder;
import com.jd.lib.babel.view.holder.extend.LoadTokenHolder;
import com.jd.lib.babel.view.holder.nest.NestDetailListHolder;
import com.jd.lib.babel.view.holder.nest.NestGoodStuffHolder;
import com.jd.lib.babel.view.holder.product.AuctionProduct0Holder;
import com.jd.lib.babel.view.holder.product.AuctionProduct2Holder;
import com.jd.lib.babel.view.holder.product.Basement2Holder;
import com.jd.lib.babel.view.holder.product.Basement3Holder;
import com.jd.lib.babel.view.holder.product.BasementHolder;
import com.jd.lib.babel.view.holder.product.BookingProductHolder;
import com.jd.lib.babel.view.holder.product.CommonProduct2Holder;
import com.jd.lib.babel.view.holder.product.CommonProduct3Holder;
import com.jd.lib.babel.view.holder.product.CommonProduct4Holder;
import com.jd.lib.babel.view.holder.product.CommonProduct7Holder;
import com.jd.lib.babel.view.holder.product.CommonProduct8Holder;
import com.jd.lib.babel.view.holder.product.CommonProductHolder;
import com.jd.lib.babel.view.holder.product.CustomFlexibleProductHolder;
import com.jd.lib.babel.view.holder.product.CustomFlexibleProductListHolder;
import com.jd.lib.babel.view.holder.product.CustomMaterialHolder;
import com.jd.lib.babel.view.holder.product.GroupBuying0Holder;
import com.jd.lib.babel.view.holder.product.GroupBuying1Holder;
import com.jd.lib.babel.view.holder.product.GroupBuying2Holder;
import com.jd.lib.babel.view.holder.product.GroupBuying3Holder;
import com.jd.lib.babel.view.holder.product.MiaoshaProduct10Holder;
import com.jd.lib.babel.view.holder.product.MiaoshaProduct11Holder;
import com.jd.lib.babel.view.holder.product.MiaoshaProduct12Holder;
import com.jd.lib.babel.view.holder.product.OutfitBuy0Holder;
import com.jd.lib.babel.view.holder.product.OutfitBuy1Holder;
import com.jd.lib.babel.view.holder.product.PreSaleProductHolder;
import com.jd.lib.babel.view.holder.product.ProductBanner0Holder;
import com.jd.lib.babel.view.holder.product.ProductBanner1Holder;
import com.jd.lib.babel.view.holder.product.ProductBanner2Holder;
import com.jd.lib.babel.view.holder.product.ProductBanner3Holder;
import com.jd.lib.babel.view.holder.product.ProductStyle1Holder;
import com.jd.lib.babel.view.holder.product.ProductStyle2Holder;
import com.jd.lib.babel.view.holder.product.ProductStyle3Holder;
import com.jd.lib.babel.view.holder.product.PromotionProduct5Holder;
import com.jd.lib.babel.view.holder.product.PromotionProduct6Holder;
import com.jd.lib.babel.view.holder.product.SuitMainProductHolder;
import com.jd.lib.babel.view.holder.product.WaterfallProduct0Holder;
import com.jd.lib.babel.view.holder.product.WaterfallProduct1Holder;
import com.jd.lib.babel.view.holder.product.WuxianFlexibleProductHolder;
import com.jd.lib.babel.view.holder.product.WuxianProduct0Holder;
import com.jd.lib.babel.view.holder.product.WuxianProduct14Holder;
import com.jd.lib.babel.view.holder.product.WuxianProductHolder;
import com.jd.lib.babel.view.holder.tab.AnchorNavHolder;
import com.jd.lib.babel.view.holder.tab.FeedsSecondTabHolder;
import com.jd.lib.babel.view.holder.tab.FeedsTabHolder;
import com.jd.lib.babel.view.holder.tab.FreeCouponHolder;
import com.jd.lib.babel.view.holder.tab.MiaoshaTabHolder;
import com.jd.lib.babel.view.holder.tab.MultiModuleTabHolder;
import com.jd.lib.babel.view.holder.tab.NormalTabHolder;
import com.jd.lib.babel.view.holder.tab.ProductTabHolder;
import com.jd.lib.babel.view.holder.viewkit.ViewKitHolder;
import com.jd.lib.babel.view.holder.viewkit.ViewKitMultiTabHolder;
import com.jd.lib.babel.view.holder.vote.VoteBannerHolder;
import com.jd.lib.babel.view.holder.vote.VoteHolder;
import com.jd.lib.babel.view.holder.vote.VoteResultHolder;
import com.jd.lib.babel.view.holder.vote.VoteStateHolder;
import com.jd.lib.babel.view.holder.vote.VoteWinnerHolder;
import com.jd.lib.babel.view.view.nesting.BabelStaggeredGridLayoutManager;
import com.jd.lib.babel.view.view.nesting.NestLayoutManager;
import com.jd.lib.babel.view.view.nesting.ParentRecyclerView;
import com.jd.viewkit.JDViewKit;
import com.jingdong.common.babelrn.BabelRNManager;

import java.util.List;
import java.util.Map;

/**
 * Every method that touches the RecyclerView or the adapter must run on the main thread, because
 * Android views and RecyclerView adapters may only be changed there.
 */
public final class FloorController {

    /**
     * Used to build the NestLayoutManager instances and each adapter this controller creates.
     */
    private Context context;
    /**
     * Exposure reporting sink. setFloors clears its exposures on each new page, and bind attaches
     * it to the RecyclerView when it also implements FloorViewPool.
     */
    private ExposureService callback;
    /**
     * 注册表
     */
    private FloorRegistry floorRegistry;
    /**
     * Null until bind or bindNoLayout runs. setFloors does nothing while it is null, and the
     * scroll helpers check it before use.
     */
    private RecyclerView recyclerView;
    /**
     * Last entity of the most recent non-empty batch from setFloors or updateFloors. It decides
     * sideslip mode and the handler to start, and it is what getSideslipFloor returns.
     */
    private FloorEntity currentFloor;
    /**
     * Handlers keyed by floor template. Registering a template a second time replaces the earlier
     * handler, and the map is emptied only by initFloorHandlers.
     */
    private Map<String, FloorHandler> handlers = new ArrayMap<>();
    /**
     * Handler found for currentFloor the last time playCurrentFloor passed its checks. That lookup
     * writes null here when no handler is registered for the template.
     */
    private FloorHandler currentHandler;

    /**
     * Passed to every adapter as its header, unless the current floor is a sideslip floor.
     * keepTabRow reads the loading state from it when it is a ModuleFooter, and setHeaderPosition
     * uses it when it is a FooterView.
     */
    private View headerView;

    /**
     * Package-visible so code in the same package can reach the live adapter. bind replaces it
     * with an empty FloorAdapter, and setFloors replaces it with a FloorListAdapter.
     */
    FloorAdapter adapter;
    /**
     * Overwritten by setFloors and updateFloors. appendFloors sets it through updateFloors from
     * its noMore flag, so it can change with each page.
     */
    public boolean sideslipMode = false;
    /**
     * Null when the controller was built with autoLayoutManager false, until setFloors installs
     * one. Every use is guarded by a null or instanceof check.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Read only inside bind, so disableDecoration must be called before bind to have any effect.
     */
    private boolean decorationDisabled = false;
    /**
     * Handed to the adapter only in setFloors. Set it before setFloors, or the new adapter will
     * not get it.
     */
    private OnFloorListener floorListener;
    // 换了tab、新tab的商品还在加载时：tab行的位置、所在楼层和它该停的上沿，这一层的商品到了（babel_module_adapter_notify）再滚过去
    private int pickedTabRow = -1;
    /**
     * Floor that was current when keepTabRow last ran. scrollPickedTabRowIntoPlace compares
     * incoming floors to it by reference, not by equals.
     */
    private FloorEntity pickedTabFloor;
    /**
     * Top edge in pixels that the picked tab row should end at. The one-argument keepTabRow reuses
     * this value, so it survives between calls.
     */
    private int pickedTabTop;

    /**
     * Only stored here and returned by getRnManager; nothing in this class calls into it.
     */
    private BabelRNManager rnManager;

    /**
     * Copied onto the adapter both in setFloors and in setViewKit, so whichever runs second still
     * leaves the current adapter with this instance.
     */
    private JDViewKit viewKit;

    /**
     * Same as the three-argument constructor with autoLayoutManager true, so a NestLayoutManager
     * is created up front.
     */
    public FloorController(Context context, ExposureService callback) {
        this(context, callback, true);
    }

    /**
     * Builds the registry and fills it before any page arrives, so adapters created later can
     * resolve every template listed in registerFloorTypes.
     */
    public FloorController(Context context, ExposureService callback, boolean autoLayoutManager) {
        this.context = context;
        this.callback = callback;
        // Must be created before registerFloorTypes, which writes into it without a null check.
        floorRegistry = new DefaultFloorRegistry();
        // 楼层类型在第一页解析前注册
        registerFloorTypes();
        // When false, layoutManager stays null. bind then leaves the RecyclerView's layout manager
        // alone, and setFloors creates a NestLayoutManager only if the RecyclerView has no
        // GridLayoutManager.
        if (autoLayoutManager) {
            // The cast on the next line requires NestLayoutManager to be a GridLayoutManager. Its
            // span lookup is FloorSpanSizeLookup, whereas setFloors installs
            // FloorListSpanSizeLookup on the managers it creates.
            layoutManager = new NestLayoutManager(context);
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new FloorSpanSizeLookup(this));
        }

    }

    /**
     * Attaches this controller to a RecyclerView. The layout manager is set before the adapter and
     * the decorations after it. Each call adds a new ItemOffsetDecoration, plus a
     * HoldonTopDecoration unless decorations are disabled.
     */
    public final void bind(@NonNull RecyclerView recyclerView, View headerView) {
        // Clears the adapter from the previously bound RecyclerView so that list stops showing
        // this controller's floors.
        if (this.recyclerView != null) {
            this.recyclerView.setAdapter(null);
        }
        this.recyclerView = recyclerView;
        // With no item animator, notifyDataSetChanged and range inserts redraw rows directly
        // instead of animating them.
        this.recyclerView.setItemAnimator(null);
        this.headerView = headerView;
        // When the exposure callback is also a FloorViewPool, it is attached to the new list here,
        // once per bind.
        if (callback instanceof FloorViewPool) {
            ((FloorViewPool) callback).attach(recyclerView);
        }

        // Skipped when layoutManager is null; in that case the RecyclerView keeps whatever layout
        // manager it already had.
        if (layoutManager != null) {
            // 重置LayoutManager
            this.recyclerView.setLayoutManager(null);
            // RecyclerView.setLayoutManager returns early when given the instance it already
            // holds, so clearing it to null first forces the manager to detach and reattach, even
            // when rebinding the same pair.
            this.recyclerView.setLayoutManager(layoutManager);
            // Scrolling is turned off and layout offsets refreshed before any adapter is attached.
            disableLayoutScroll();
            refreshLayoutManager();
        }

        // 新建Adapter
        adapter = new FloorAdapter(context, floorRegistry, this.headerView, null);
        // Every registered handler is reset before the new adapter is attached.
        refreshHandlers();
        this.recyclerView.setAdapter(adapter);

        // 设置RecyclerView属性
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(2);
        this.recyclerView.addItemDecoration(itemOffsetDecoration);
        if (!decorationDisabled) {
            HoldonTopDecoration decoration = new HoldonTopDecoration();
            this.recyclerView.addItemDecoration(decoration);
        }
    }

    /**
     * Lighter version of bind. It reuses the existing adapter when there is one, and does not
     * touch the layout manager, decorations, handlers or the previously bound list.
     */
    public final void bindNoLayout(@NonNull RecyclerView recyclerView, View headerView) {
        this.recyclerView = recyclerView;
        this.headerView = headerView;
        this.recyclerView.setItemAnimator(null);

        // A new empty FloorAdapter is made only on first use, so calling this again moves the same
        // adapter, with its data, to the new RecyclerView.
        if (adapter == null) {
            adapter = new FloorAdapter(context, floorRegistry, this.headerView, null);
        }
        this.recyclerView.setAdapter(adapter);
    }

    /**
     * One-way switch: nothing here sets it back to false, and it only affects binds made after
     * this call.
     */
    public final void disableDecoration() {
        decorationDisabled = true;
    }

    /**
     * May return null before bind or bindNoLayout, and a different instance after each setFloors.
     */
    public final FloorAdapter getAdapter() {
        return adapter;
    }

    public final ExposureService getCallback() {
        return callback;
    }

    public final FloorRegistry getFloorRegistry() {
        return floorRegistry;
    }

    /**
     * Starts a new page. It does nothing, apart from storing sideslipMode, when no RecyclerView is
     * bound or the list is null or empty. Example: sideslipMode true and entities [title floor,
     * floor with template "feeds"] make the "feeds" floor current. The new adapter then gets no
     * header, and sideslip is enabled on a ParentRecyclerView.
     */
    public final void setFloors(@Nullable List<FloorEntity> entities, boolean sideslipMode, boolean scrollHorizontally) {
        this.sideslipMode = sideslipMode;
        if (recyclerView != null && entities != null && !entities.isEmpty()) {
            // The outgoing layout manager is set to no scroll and refreshed before it is possibly
            // replaced below.
            if (layoutManager != null) {
                disableLayoutScroll();
                refreshLayoutManager();
            }
            if (adapter != null) {
                // The old adapter is released before a new one takes its place.
                adapter.release();
            }
            if (callback != null) {
                // 新的一页，曝光重新上报
                callback.clearExposures();
            }
            // Only the last entity is tracked, so a sideslip floor counts only when it ends the
            // list.
            currentFloor = lastFloor(entities);
            // Horizontal pages always get a fresh BabelStaggeredGridLayoutManager, and no span
            // lookup is set on it here.
            if (scrollHorizontally) {
                layoutManager = new BabelStaggeredGridLayoutManager();
                recyclerView.setLayoutManager(layoutManager);
            } else if (!scrollHorizontally && !(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
                layoutManager = new NestLayoutManager(context);
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new FloorListSpanSizeLookup(this));
                recyclerView.setLayoutManager(layoutManager);
            }

            FloorListAdapter floorAdapter;
            // A sideslip current floor gets a null header, so the headerView is left out of that
            // page.
            floorAdapter = new FloorListAdapter(this, context, floorRegistry, isSideslipFloor(currentFloor) ? null : headerView, entities);

            // FloorListAdapter is stored in the FloorAdapter field, so it must be a FloorAdapter
            // subtype. From here on every delegating method talks to it.
            adapter = floorAdapter;
            // Handlers are reset, and viewKit assigned, before setAdapter, so the first bind of
            // rows sees the current ViewKit. The floor listener is set after attachment.
            updateSideslipState(currentFloor);
            refreshHandlers();
            adapter.viewKit = viewKit;
            recyclerView.setAdapter(adapter);
            adapter.setFloorListener(floorListener);
            // Runs last, after the adapter is attached, so the handler starts for the floor the
            // adapter now holds.
            playCurrentFloor();
        }
    }

    /**
     * Passes a batch to the existing adapter. It needs only an adapter, not a bound RecyclerView.
     * An empty or null batch keeps the previous currentFloor, because lastFloor returns null in
     * that case.
     */
    public final void updateFloors(List<FloorEntity> dressModels, boolean reset, boolean scrollToEnd, boolean sideslipMode) {
        this.sideslipMode = sideslipMode;
        if (adapter != null) {
            FloorEntity lastFloor = lastFloor(dressModels);
            if (lastFloor != null) {
                currentFloor = lastFloor;
            }
            // The sideslip check uses the sideslipMode just assigned above, so the caller's flag
            // decides the result for this batch.
            boolean isSideslipFloor = isSideslipFloor(currentFloor);
            adapter.updateFloors(dressModels, reset, scrollToEnd, isSideslipFloor);
            // Sideslip is switched after the adapter has the new data, and playCurrentFloor then
            // restarts the handler for the possibly new last floor.
            updateSideslipState(currentFloor);
            playCurrentFloor();
        }
    }

    /**
     * False when there is no adapter yet.
     */
    public final boolean hasContent() {
        return adapter != null ? adapter.hasContent() : false;
    }

    /**
     * Returns 0 when there is no adapter; 0 is also a real position, so callers cannot tell the
     * two cases apart from the value.
     */
    public final int getFloorPosition(String template) {
        return adapter != null ? adapter.getFloorPosition(template) : 0;
    }

    /**
     * Only layout managers that implement OffsetLayout are refreshed; any other kind is left as it
     * is.
     */
    public final void refreshLayoutManager() {
        if (layoutManager != null && layoutManager instanceof OffsetLayout) {
            ((OffsetLayout) layoutManager).refresh();
        }
    }

    /**
     * Only a ScrollableLayout can be switched off; bind and setFloors call this before attaching a
     * new adapter.
     */
    public final void disableLayoutScroll() {
        if (layoutManager != null && layoutManager instanceof ScrollableLayout) {
            ((ScrollableLayout) layoutManager).setScrollEnabled(false);
        }
    }

    /**
     * Always rebuilds the adapter's data before notifying; notifyAdapter(false) skips the rebuild.
     */
    public final void notifyDataChanged() {
        notifyAdapter(true);
    }

    /**
     * With rebuild true, the adapter regenerates its rows before the full-change notice; with
     * false, it only redraws from the rows it already has.
     */
    public final void notifyAdapter(boolean rebuild) {
        if (adapter != null) {
            if (rebuild) {
                adapter.rebuildData();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * currentSize is the start position and itemCount the number of rows. The adapter must already
     * contain the new rows when this is called, because only the notice is sent here.
     */
    public final void notifyItemsInserted(int currentSize, int itemCount) {
        if (adapter != null) {
            // 更新adapter中的数据集
            adapter.notifyItemRangeInserted(currentSize, itemCount);
        }
    }

    /**
     * Has an effect only when the header view implements FooterView; otherwise the call is
     * ignored.
     */
    public final void setHeaderPosition(int position) {
        if (headerView != null && headerView instanceof FooterView) {
            ((FooterView) headerView).setPosition(position);
        }
    }

    /**
     * 注册楼层
     */
    public final void registerFloorHandler(@NonNull String template, @NonNull FloorHandler handler) {
        // Takes effect the next time playCurrentFloor runs for that template. Adding a handler
        // does not reset or start it.
        handlers.put(template, handler);
    }

    /**
     * Without an OffsetLayout manager the adjust value comes back unchanged. For example,
     * getLayoutOffset(24, 5, t) returns 24.
     */
    public final int getLayoutOffset(int adjust, int position, int type) {
        if (layoutManager != null && layoutManager instanceof OffsetLayout) {
            return ((OffsetLayout) layoutManager).getOffset(adjust, position, type);
        }
        return adjust;
    }

    /**
     * Runs only in sideslip mode, with an adapter and a current floor that has a non-empty
     * template. The handler is reset before start, so each call begins it afresh with
     * currentFloor.
     */
    public final void playCurrentFloor() {
        if (adapter != null && sideslipMode && currentFloor != null && !TextUtils.isEmpty(currentFloor.template)) {
            // Reassigned even when the lookup misses, in which case currentHandler becomes null
            // and nothing is started.
            currentHandler = handlers.get(currentFloor.template);
            if (currentHandler != null) {
                currentHandler.reset();
                currentHandler.start(currentFloor);
            }
        }
    }

    /**
     * A handler that already reports isStopped is not stopped a second time.
     */
    public final void stopCurrentFloor() {
        if (adapter != null && currentHandler != null && !currentHandler.isStopped()) {
            currentHandler.stop();
        }
    }

    /**
     * Null or empty user data is ignored, and nothing is forwarded to the adapter.
     */
    public final void updateFloorData(Map<String, FloorData> userData, UserDataEntity userDataEntity) {
        if (adapter != null && userData != null && userData.size() > 0) {
            adapter.bindUserData(userData, userDataEntity);
        }
    }

    public final void setFloorListener(OnFloorListener l) {
        floorListener = l;
    }

    /**
     * Does nothing before an adapter exists; otherwise the template, id and position go to the
     * adapter unchanged.
     */
    public final void updateFloorItem(String templateName, String eid, int position) {
        if (adapter != null) {
            adapter.updateFloorItem(templateName, eid, position);
        }
    }

    public final void setRNManager(BabelRNManager rnManager) {
        this.rnManager = rnManager;
    }

    public final BabelRNManager getRnManager() {
        return rnManager;
    }

    /**
     * Created once on the first setViewKit call and reused for every later ViewKit, so all of them
     * report to the same listener bound to this controller.
     */
    private JDViewKit.JDViewKitRefreshListener refreshListener;

    /**
     * Accepts null. A null ViewKit gets no listener, but it is still copied to the adapter, which
     * clears the adapter's reference.
     */
    public final void setViewKit(JDViewKit viewKit) {
        this.viewKit = viewKit;
        if (this.refreshListener == null) {
            this.refreshListener = new ViewKitRefreshListener(this);
        }
        if (this.viewKit != null) {
            this.viewKit.setRefreshListener(this.refreshListener);
        }
        if (adapter != null) {
            adapter.viewKit = this.viewKit;
        }
    }

    public final JDViewKit getViewKit() {
        return viewKit;
    }

    /**
     * Example: a list of 3 entities returns the one at index 2; a null or empty list returns null.
     */
    private static FloorEntity lastFloor(List<FloorEntity> entities) {
        FloorEntity floor = null;
        int size = entities != null ? entities.size() : 0;

        if (size > 0) {
            floor = entities.get(size - 1);
        }
        return floor;
    }

    /**
     * Returns currentFloor whether or not it is a sideslip floor, and null before any floors were
     * set.
     */
    public final FloorEntity getSideslipFloor() {
        return currentFloor;
    }

    /**
     * Resets handlers but does not stop them, and it does not clear currentHandler.
     */
    private void refreshHandlers() {
        // 重置所有已注册的处理器
        for (FloorHandler handler : handlers.values()) {
            handler.reset();
        }
    }

    /**
     * Decides whether the page drops its header. "ttt_exception" counts here but not in
     * updateSideslipState, so an exception floor drops the header without enabling sideslip.
     */
    private boolean isSideslipFloor(FloorEntity entity) {
        return sideslipMode && entity != null && ("multiModuleSideslipTab".equals(entity.template) ||
                "ttt_exception".equals(entity.template) ||
                "feeds".equals(entity.template));
    }

    /**
     * Sideslip scrolling is only turned on for a "multiModuleSideslipTab" or "feeds" last floor in
     * sideslip mode. Any other RecyclerView type is left unchanged.
     */
    private void updateSideslipState(FloorEntity entity) {
        boolean sideslip = sideslipMode && entity != null && ("multiModuleSideslipTab".equals(entity.template) ||
                "feeds".equals(entity.template));
        if (recyclerView instanceof ParentRecyclerView) {
            ((ParentRecyclerView) recyclerView).setSideslipEnabled(sideslip);
        }
    }

    /**
     * 注册 Floor 类型
     */
    public final void registerFloorTypes() {
        //普通商品
        floorRegistry.registerEntity("shangpin_putong", GroupProductFloorEntity.class);
        // registerEntity maps a floor template to the FloorEntity subclass used for it, and
        // several templates share one class. registerHolder, further down, maps a template key to
        // a holder instance. Public, so calling it again repeats every registration on the same
        // registry.
        floorRegistry.registerEntity("shangpin_cuxiao", GroupProductFloorEntity.class);
        //预售商品
        floorRegistry.registerEntity("preSaleProduct", GroupProductFloorEntity.class);
        floorRegistry.registerEntity("bookingProduct", GroupProductFloorEntity.class);
        // "shangpin_wuxianxiala" and "staggered_waterfall_flow" share WuXianProductFloorEntity,
        // while the flexible variant has its own entity class.
        floorRegistry.registerEntity("shangpin_wuxianxiala", WuXianProductFloorEntity.class);
        floorRegistry.registerEntity("staggered_waterfall_flow", WuXianProductFloorEntity.class);
        floorRegistry.registerEntity("shangpin_wuxianxiala_flexible", WuxianFlexibleFloorEntity.class);
        //券楼层
        floorRegistry.registerEntity("coupon_new", CouponFloorEntity.class);
        floorRegistry.registerEntity("coupon_yijianlingqu", CouponFloorEntity.class);
        floorRegistry.registerEntity("free_coupon", CouponFreeFloorEntity.class);
        floorRegistry.registerEntity("finance_coupon", CouponFinanceFloorEntity.class);
        floorRegistry.registerEntity("combine_coupon", CouponCombineFloorEntity.class);
        //秒杀
        floorRegistry.registerEntity("shangpin_miaosha", MiaoShaProductFloorEntity.class);
        floorRegistry.registerEntity("advert_try", TrialFloorEntity.class);
        floorRegistry.registerEntity("basement", BasementProductFloorEntity.class);
        floorRegistry.registerEntity("custom_product_flexible", FreelyCusProductFloorEntity.class);
        //多TAB楼层
        floorRegistry.registerEntity("multiModuleTab", MultiFloorEntity.class);
        // Both multi-tab templates use MultiFloorEntity; they differ only in the sideslip checks
        // on template name in this class.
        floorRegistry.registerEntity("multiModuleSideslipTab", MultiFloorEntity.class);
        floorRegistry.registerEntity("group_buying", GroupProductFloorEntity.class);
        //组合模块
        floorRegistry.registerEntity("composeModule", ComposeFloorEntity.class);
        // "feeds" is the other template that isSideslipFloor and updateSideslipState treat as a
        // sideslip floor.
        floorRegistry.registerEntity("feeds", WuXianMultiFloorEntity.class);
        floorRegistry.registerEntity("guanggao_zuhe", ADFloorEntity.class);
        floorRegistry.registerEntity("guanggao_beishu", ADFloorEntity.class);
        floorRegistry.registerEntity("guanggao_tonglan", ADFloorEntity.class);
        //RN
        floorRegistry.registerEntity("rnModule", RNFloorEntity.class);
        floorRegistry.registerEntity("category_1", CategoryFloorEntity.class);
        floorRegistry.registerEntity("category_0", CategoryFloorEntity.class);
        //排行榜
        floorRegistry.registerEntity("ranking_list", RankListFloorEntity.class);
        //ViewKit
        floorRegistry.registerEntity("viewkit", ViewKitFloorEntity.class);
        floorRegistry.registerEntity("advertsliding", FrameAdsFloorEntity.class);
        //竞拍
        floorRegistry.registerEntity("product_auction", AuctionProductFloorEntity.class);
        floorRegistry.registerEntity("goodStuff", SplitAdsFloorEntity.class);
        floorRegistry.registerEntity("detailed_list", SplitAdsFloorEntity.class);
        //投票楼层
        floorRegistry.registerEntity("vote", VoteFloorEntity.class);
        floorRegistry.registerEntity("wares_favorable_suit", ProductSuitFloorEntity.class);
        //动图楼层
        floorRegistry.registerEntity("moving_graph", MovingGraphFloorEntity.class);

        //页面加载异常
        floorRegistry.registerHolder("ttt_exception", new ExceptionHolder());
        //分隔
        floorRegistry.registerHolder("jiange", new SpacerHolder());
        // From here on each key gets its own newly built holder, so a class listed under several
        // keys, such as CouponHolder under six, gets a separate instance per key. Most keys are an
        // entity template plus a style suffix, for example "guanggao_zuhe" with "guanggao_zuhe_0"
        // to "_6".
        floorRegistry.registerHolder("loucengbiaoti", new FloorTitleHolder());
        floorRegistry.registerHolder("loucengbiaoti_1", new FloorTitle1Holder());
        //广告轮播
        floorRegistry.registerHolder("guanggao_lunbo", new AdvertCarouselHolder("guanggao_lunbo_0"));
        // The bare "guanggao_lunbo" key above is built with "guanggao_lunbo_0", the same argument
        // as this key.
        floorRegistry.registerHolder("guanggao_lunbo_0", new AdvertCarouselHolder("guanggao_lunbo_0"));
        floorRegistry.registerHolder("guanggao_lunbo_1", new AdvertCarouselHolder("guanggao_lunbo_1"));
        floorRegistry.registerHolder("guanggao_lunbo_2", new AdvertCarouselHolder("guanggao_lunbo_2"));
        floorRegistry.registerHolder("guanggao_lunbo_3", new AdvertCarouselHolder("guanggao_lunbo_3"));
        //组合广告
        floorRegistry.registerHolder("guanggao_zuhe_0", new AdvertComboHolder("guanggao_zuhe_0"));
        floorRegistry.registerHolder("guanggao_zuhe_1", new AdvertComboHolder("guanggao_zuhe_1"));
        floorRegistry.registerHolder("guanggao_zuhe_2", new AdvertComboHolder("guanggao_zuhe_2"));
        floorRegistry.registerHolder("guanggao_zuhe_3", new AdvertComboHolder("guanggao_zuhe_3"));
        floorRegistry.registerHolder("guanggao_zuhe_4", new AdvertComboHolder("guanggao_zuhe_4"));
        floorRegistry.registerHolder("guanggao_zuhe_5", new AdvertComboHolder("guanggao_zuhe_5"));
        floorRegistry.registerHolder("guanggao_zuhe_6", new AdvertComboHolder("guanggao_zuhe_6"));
        //广告倍数
        floorRegistry.registerHolder("guanggao_beishu_0", new AdvertMultipleHolder("guanggao_beishu_0"));
        floorRegistry.registerHolder("guanggao_beishu_1", new AdvertMultipleHolder("guanggao_beishu_1"));
        floorRegistry.registerHolder("guanggao_beishu_2", new AdvertMultipleHolder("guanggao_beishu_2"));
        floorRegistry.registerHolder("guanggao_beishu_0_1", new AdvertMultiple1Holder("guanggao_beishu_0_1"));
        floorRegistry.registerHolder("guanggao_beishu_1_1", new AdvertMultiple1Holder("guanggao_beishu_1_1"));
        floorRegistry.registerHolder("guanggao_beishu_2_1", new AdvertMultiple1Holder("guanggao_beishu_2_1"));
        //广告同栏
        floorRegistry.registerHolder("guanggao_tonglan", new AdvertBannerHolder());
        floorRegistry.registerHolder("ttt_normal_tab", new NormalTabHolder());
        //商品普通类
        floorRegistry.registerHolder("shangpin_putong_0", new CommonProductHolder("shangpin_putong_0"));
        floorRegistry.registerHolder("shangpin_putong_2", new CommonProduct2Holder());
        floorRegistry.registerHolder("shangpin_putong_3", new CommonProduct3Holder());
        floorRegistry.registerHolder("shangpin_putong_4", new CommonProduct4Holder());
        floorRegistry.registerHolder("shangpin_putong_7", new CommonProduct7Holder());
        floorRegistry.registerHolder("shangpin_putong_8", new CommonProduct8Holder());
        floorRegistry.registerHolder("shangpin_putong_9", new CommonProductHolder("shangpin_putong_9"));
        floorRegistry.registerHolder("shangpin_cuxiao_5", new PromotionProduct5Holder());
        floorRegistry.registerHolder("shangpin_cuxiao_6", new PromotionProduct6Holder());
        //无线商品
        floorRegistry.registerHolder("ttt_wuxian_tab", new ProductTabHolder("shangpin_wuxianxiala"));
        // Tab and second-tab holders are given the entity template of the product list they sit
        // above, so the waterfall and wuxian tabs differ only in that argument.
        floorRegistry.registerHolder("ttt_wuxian_second_tab", new SecondTabHolder("shangpin_wuxianxiala"));
        floorRegistry.registerHolder("shangpin_wuxianxiala_0", new WuxianProduct0Holder());
        floorRegistry.registerHolder("shangpin_wuxianxiala_1-4", new WuxianProduct14Holder());
        floorRegistry.registerHolder("shangpin_wuxianxiala_1-3", new WuxianProductHolder("shangpin_wuxianxiala_1-3"));
        floorRegistry.registerHolder("shangpin_wuxianxiala_1-1", new WuxianProductHolder("shangpin_wuxianxiala_1-1"));
        floorRegistry.registerHolder("shangpin_wuxianxiala_1-2", new WuxianProductHolder("shangpin_wuxianxiala_1-2"));
        //瀑布流
        floorRegistry.registerHolder("ttt_waterfalls_tab", new ProductTabHolder("staggered_waterfall_flow"));
        floorRegistry.registerHolder("ttt_waterfalls_second_tab", new SecondTabHolder("staggered_waterfall_flow"));
        floorRegistry.registerHolder("staggered_waterfall_flow_0", new WaterfallProduct0Holder());
        floorRegistry.registerHolder("staggered_waterfall_flow_1", new WaterfallProduct1Holder("staggered_waterfall_flow_1"));
        floorRegistry.registerHolder("category_1", new CategoryHolder());
        floorRegistry.registerHolder("quickentry_4", new QuickEntryHolder("quickentry_4"));
        floorRegistry.registerHolder("quickentry_5", new QuickEntryHolder("quickentry_5"));
        // "category_1" has both an entity class and a holder, while "category_0" is registered
        // above only as an entity.
        floorRegistry.registerHolder("searchelement", new SearchElementHolder());
        //热区
        floorRegistry.registerHolder("hotzone", new HotZoneHolder());
        floorRegistry.registerHolder("waretheme_0", new WareThemeHolder("waretheme_0"));
        floorRegistry.registerHolder("waretheme_1", new WareThemeHolder("waretheme_1"));
        floorRegistry.registerHolder("waretheme_2", new WareThemeHolder("waretheme_2"));
        floorRegistry.registerHolder("waretheme_3", new WareThemeListHolder());
        floorRegistry.registerHolder("waretheme_4", new WareThemeListHolder());
        floorRegistry.registerHolder("articletheme_0", new ArticleThemeHolder("articletheme_0"));
        floorRegistry.registerHolder("articletheme_00", new ArticleThemeHolder("articletheme_00"));
        floorRegistry.registerHolder("articletheme_1", new ArticleThemeHolder("articletheme_1"));
        floorRegistry.registerHolder("articletheme_2", new ArticleTheme2Holder());
        floorRegistry.registerHolder("articletheme_3", new ArticleTheme3Holder());
        floorRegistry.registerHolder("articletheme_4", new ArticleThemeStyleHolder("articletheme_4"));
        floorRegistry.registerHolder("articletheme_5", new ArticleThemeStyleHolder("articletheme_5"));
        //混合一键领券
        floorRegistry.registerHolder("coupon_yijianlingqu_1", new CouponHolder());
        floorRegistry.registerHolder("coupon_yijianlingqu_2", new CouponHolder());
        floorRegistry.registerHolder("coupon_yijianlingqu_3", new CouponHolder());
        floorRegistry.registerHolder("coupon_new_1", new CouponHolder());
        floorRegistry.registerHolder("coupon_new_2", new CouponHolder());
        floorRegistry.registerHolder("coupon_new_3", new CouponHolder());
        floorRegistry.registerHolder("coupon_new_0-0", new CouponLabelHolder());
        floorRegistry.registerHolder("coupon_new_0_2_1", new CouponNewTabHolder());
        floorRegistry.registerHolder("free_coupon_0_0", new FreeCouponHolder());
        floorRegistry.registerHolder("free_coupon_0_1", new FreeCouponHolder());
        floorRegistry.registerHolder("free_coupon_0_2", new FreeCouponHolder());
        // The free-coupon keys end in _0_3 and _0_6 and are handled by CouponLabelHolder with
        // their own key, while the earlier "coupon_new_0-0" uses the no-argument constructor.
        floorRegistry.registerHolder("free_coupon_0_3", new CouponLabelHolder("free_coupon_0_3"));
        floorRegistry.registerHolder("free_coupon_0_6", new CouponLabelHolder("free_coupon_0_6"));
        floorRegistry.registerHolder("free_coupon_2", new FreeCoupon2Holder());
        //金融券
        floorRegistry.registerHolder("finance_coupon_1", new FinanceCouponHolder());
        floorRegistry.registerHolder("finance_coupon_2", new FinanceCouponHolder());
        floorRegistry.registerHolder("finance_coupon_3", new FinanceCouponHolder());
        //组合券
        floorRegistry.registerHolder("combine_coupon_0", new CombineCouponHolder());
        //秒杀模块
        floorRegistry.registerHolder("ttt_shangpin_miaosha_tab", new MiaoshaTabHolder());
        floorRegistry.registerHolder("ttt_shangpin_miaosha_countdown", new SectionCountdownHolder("ttt_shangpin_miaosha_countdown"));
        floorRegistry.registerHolder("shangpin_miaosha_12", new MiaoshaProduct12Holder());
        floorRegistry.registerHolder("shangpin_miaosha_11", new MiaoshaProduct11Holder());
        floorRegistry.registerHolder("shangpin_miaosha_10", new MiaoshaProduct10Holder());
        floorRegistry.registerHolder("advertsliding_1", new AdvertSlidingHolder("advertsliding_1"));
        floorRegistry.registerHolder("advertsliding_2", new AdvertSlidingHolder("advertsliding_2"));
        floorRegistry.registerHolder("advertsliding_3", new AdvertSlidingHolder("advertsliding_3"));
        floorRegistry.registerHolder("advertsliding_4", new AdvertSliding4Holder("advertsliding_4"));
        floorRegistry.registerHolder("advertsliding_4_0", new AdvertSliding4Holder("advertsliding_4_0"));
        floorRegistry.registerHolder("preSaleProduct_0", new PreSaleProductHolder());
        // preSaleProduct and bookingProduct share ProductStyle1Holder to ProductStyle3Holder for
        // styles 1 to 3; only style 0 has its own holder class.
        floorRegistry.registerHolder("preSaleProduct_1", new ProductStyle1Holder());
        floorRegistry.registerHolder("preSaleProduct_2", new ProductStyle2Holder());
        floorRegistry.registerHolder("preSaleProduct_3", new ProductStyle3Holder());
        floorRegistry.registerHolder("bookingProduct_0", new BookingProductHolder());
        floorRegistry.registerHolder("bookingProduct_1", new ProductStyle1Holder());
        floorRegistry.registerHolder("bookingProduct_2", new ProductStyle2Holder());
        floorRegistry.registerHolder("bookingProduct_3", new ProductStyle3Holder());
        floorRegistry.registerHolder("advert_try_2", new AdvertTryHolder("advert_try_2"));
        floorRegistry.registerHolder("advert_try_0", new AdvertTryHolder("advert_try_0"));
        floorRegistry.registerHolder("medal_1", new MedalHolder("medal_1"));
        floorRegistry.registerHolder("medal_0", new MedalHolder("medal_1"));
        floorRegistry.registerHolder("countDown", new CountDownHolder("countDown"));
        floorRegistry.registerHolder("countDown_4", new CountDownHolder("countDown_4"));
        floorRegistry.registerHolder("countDown_5", new CountDownHolder("countDown_5"));
        floorRegistry.registerHolder("gonggao", new AnnouncementHolder());
        //导购模块
        floorRegistry.registerHolder("shopping_guide_0", new ShoppingGuideHolder("shopping_guide_0"));
        floorRegistry.registerHolder("shopping_guide_1", new ShoppingGuideHolder("shopping_guide_1"));
        floorRegistry.registerHolder("shopping_guide_2", new ShoppingGuideHolder("shopping_guide_2"));
        floorRegistry.registerHolder("shopping_guide_3", new ShoppingGuide3Holder());
        floorRegistry.registerHolder("shopping_guide_4", new ShoppingGuideHolder("shopping_guide_4"));
        floorRegistry.registerHolder("shop_entrance_0", new ShopEntranceHolder("shop_entrance_0"));
        floorRegistry.registerHolder("shopping_guide_5", new ShoppingGuide5Holder());
        floorRegistry.registerHolder("shopping_guide_6", new ShoppingGuide6Holder());
        floorRegistry.registerHolder("multiModuleTab", new MultiModuleTabHolder());
        // Same holder class as "multiModuleTab" on the line above, matching the shared
        // MultiFloorEntity registration.
        floorRegistry.registerHolder("multiModuleSideslipTab", new MultiModuleTabHolder());
        floorRegistry.registerHolder("live_0", new LiveHolder("live_0"));
        floorRegistry.registerHolder("live_1", new LiveHolder("live_1"));
        floorRegistry.registerHolder("live_2", new LiveHolder("live_2"));
        //抽奖(刮刮卡)
        floorRegistry.registerHolder("choujiang_guaguale", new ScratchCardHolder());
        //抽奖(大转盘)
        floorRegistry.registerHolder("choujiang_wheel", new LotteryWheelHolder());
        //投票楼层
        floorRegistry.registerHolder("vote", new VoteHolder("vote"));
        floorRegistry.registerHolder("vote_1", new VoteHolder("vote_1"));
        floorRegistry.registerHolder("vote_2", new VoteHolder("vote_2"));
        floorRegistry.registerHolder("vote_null", new VoteHolder("vote_null"));
        floorRegistry.registerHolder("vote_banner", new VoteBannerHolder());
        floorRegistry.registerHolder("vote_state", new VoteStateHolder());
        floorRegistry.registerHolder("vote_resule", new VoteResultHolder());
        floorRegistry.registerHolder("vote_winner", new VoteWinnerHolder());
        //电梯楼层
        floorRegistry.registerHolder("anchor_nav", new AnchorNavHolder());
        floorRegistry.registerHolder("basement_0", new BasementHolder("basement_0"));
        floorRegistry.registerHolder("basement_1", new BasementHolder("basement_1"));
        floorRegistry.registerHolder("basement_2", new Basement2Holder("basement_2"));
        floorRegistry.registerHolder("basement_3", new Basement3Holder("basement_3"));
        floorRegistry.registerHolder("custom_product_flexible_1", new CustomFlexibleProductHolder("custom_product_flexible_1"));
        floorRegistry.registerHolder("custom_product_flexible_2", new CustomFlexibleProductHolder("custom_product_flexible_2"));
        floorRegistry.registerHolder("custom_product_flexible_3", new CustomFlexibleProductListHolder("custom_product_flexible_3"));
        floorRegistry.registerHolder("custom_product_flexible_4", new CustomFlexibleProductListHolder("custom_product_flexible_4"));
        floorRegistry.registerHolder("ttt_wuxian_flexible_tab", new ProductTabHolder("shangpin_wuxianxiala"));
        // The flexible tab holders pass "shangpin_wuxianxiala", the same list template as the
        // plain wuxian tabs above, not the flexible one.
        floorRegistry.registerHolder("ttt_wuxian_flexible_second_tab", new SecondTabHolder("shangpin_wuxianxiala"));
        floorRegistry.registerHolder("shangpin_wuxianxiala_flexible_0", new WuxianFlexibleProductHolder("shangpin_wuxianxiala_flexible_0"));
        floorRegistry.registerHolder("shangpin_wuxianxiala_flexible_1-4", new WuxianFlexibleProductHolder("shangpin_wuxianxiala_flexible_1-4"));
        floorRegistry.registerHolder("custom_material_0", new CustomMaterialHolder("custom_material_0"));
        floorRegistry.registerHolder("extend_loadInput", new LoadInputHolder());
        floorRegistry.registerHolder("extend_loadToken", new LoadTokenHolder());
        floorRegistry.registerHolder("detailed_list_0", new DetailedListHolder("detailed_list_0"));
        floorRegistry.registerHolder("detailed_list_1", new DetailedListHolder("detailed_list_1"));
        floorRegistry.registerHolder("detailed_list_2", new DetailedListHolder("detailed_list_2"));
        floorRegistry.registerHolder("detailed_list_3", new DetailedList3Holder());

        /*-----------------------------Banner楼层---------------------------------*/
        floorRegistry.registerHolder("product_banner_0", new ProductBanner0Holder());
        floorRegistry.registerHolder("product_banner_1", new ProductBanner1Holder());
        floorRegistry.registerHolder("product_banner_2", new ProductBanner2Holder());
        floorRegistry.registerHolder("product_banner_3", new ProductBanner3Holder());

        floorRegistry.registerHolder("advertProduct_theme_2", new AdvertProductThemeHolder("advertProduct_theme_2"));
        floorRegistry.registerHolder("advertProduct_theme_3", new AdvertProductThemeHolder("advertProduct_theme_3"));
        floorRegistry.registerHolder("advertWords_theme_0", new AdvertWordsThemeHolder("advertWords_theme_0"));

        /*-----------------------------拼团楼层-------------------------------*/
        floorRegistry.registerHolder("group_buying_0", new GroupBuying0Holder());
        floorRegistry.registerHolder("group_buying_1", new GroupBuying1Holder());
        floorRegistry.registerHolder("group_buying_2", new GroupBuying2Holder());
        floorRegistry.registerHolder("group_buying_3", new GroupBuying3Holder());

        /*-----------------------------签到楼层-------------------------------*/
        floorRegistry.registerHolder("signIn_1", new SignInHolder());

        floorRegistry.registerHolder("timeline", new TimelineHolder());

        /*-----------------------------rn楼层-------------------------------*/
        floorRegistry.registerHolder("rnModule", new RnModuleHolder());

        floorRegistry.registerHolder("textModule_0", new TextModuleHolder());

        floorRegistry.registerHolder("goodStuff_1", new GoodStuff1Holder());
        floorRegistry.registerHolder("goodStuff_0", new GoodStuff0Holder());
        /*----------------------------视频楼层-------------------------------*/
        floorRegistry.registerHolder("video", new VideoHolder());
        floorRegistry.registerHolder("video_0", new VideoHolder());
        /*----------------------------组合楼层-------------------------------*/
        floorRegistry.registerHolder("ttt_compose_ad", new ComposeAdHolder());
        floorRegistry.registerHolder("ttt_compose_goodStuff", new ComposeGoodStuffHolder());
        // Keys starting with "ttt_" are holder-only and have no entity registration in this
        // method.
        floorRegistry.registerHolder("ttt_basement_1", new BasementHolder("ttt_basement_1"));
        floorRegistry.registerHolder("ttt_articletheme_4", new ComposeArticleTheme4Holder("ttt_articletheme_4"));
        floorRegistry.registerHolder("ttt_articletheme_5", new ComposeArticleTheme5Holder("ttt_articletheme_5"));
        floorRegistry.registerHolder("ttt_compose_three_pit", new ComposeThreePitHolder());
        floorRegistry.registerHolder("ttt_detail_list_3", new ComposeDetailListHolder());
        // tab内部嵌套
        floorRegistry.registerHolder("feeds", new FeedsTabHolder());
        // The "ttt_nest_feeds_" keys below reuse the compose holder classes with their own key,
        // except the detail list and goodStuff keys, which get Nest holders.
        floorRegistry.registerHolder("ttt_feeds_second_tab", new FeedsSecondTabHolder());
        floorRegistry.registerHolder("ttt_nest_feeds_articletheme_4", new ComposeArticleTheme4Holder("ttt_nest_feeds_articletheme_4"));
        floorRegistry.registerHolder("ttt_nest_feeds_articletheme_5", new ComposeArticleTheme5Holder("ttt_nest_feeds_articletheme_5"));
        floorRegistry.registerHolder("ttt_nest_feeds_detail_list_3", new NestDetailListHolder());
        floorRegistry.registerHolder("ttt_nest_feeds_goodStuff_1", new NestGoodStuffHolder());

        //搭配购
        floorRegistry.registerHolder("outfit_buy_0", new OutfitBuy0Holder());
        floorRegistry.registerHolder("outfit_buy_1", new OutfitBuy1Holder());

        //排行榜
        floorRegistry.registerHolder("ranking_list_0", new RankingListHolder("ranking_list_0"));

        //ViewKit
        floorRegistry.registerHolder("viewkit", new ViewKitHolder());
        //多Tab嵌套ViewKit
        floorRegistry.registerHolder("viewkit_multiTab", new ViewKitMultiTabHolder());

        //竞拍
        floorRegistry.registerHolder("product_auction_0", new AuctionProduct0Holder("product_auction_0"));
        floorRegistry.registerHolder("product_auction_1", new AuctionProduct1Holder("product_auction_1"));
        floorRegistry.registerHolder("product_auction_2", new AuctionProduct2Holder("product_auction_2"));
        //竞拍倒计时
        floorRegistry.registerHolder("ttt_shangpin_auction_countdown", new SectionCountdownHolder("ttt_shangpin_auction_countdown"));
        floorRegistry.registerHolder("time_limit_activity", new TimeLimitActivityHolder());
        floorRegistry.registerHolder("time_limit_activity_0", new TimeLimitActivityHolder());

        floorRegistry.registerHolder("new_user_interest", new NewUserInterestHolder());

        //群购物
        floorRegistry.registerHolder("chat_group_0", new ChatGroupHolder());

        floorRegistry.registerHolder("wares_favorable_suit_local", new FavorableSuitLocalHolder());

        //组合购(主楼层)
        floorRegistry.registerHolder("wares_favorable_suit_main_product", new SuitMainProductHolder());

        //动图楼层
        floorRegistry.registerHolder("moving_graph", new MovingGraphHolder());
    }

    /**
     * 设置事件监听器
     *
     * @param type     楼层类型
     * @param listener 监听器
     */
    public final void registerEventListener(@NonNull String type, @NonNull FloorEventListener listener) {
        // The registry is always assigned in the constructor, but the guard keeps this call
        // harmless if it were ever null.
        if (floorRegistry != null) {
            floorRegistry.registerListener(type, listener);
        }
    }

    /**
     * 重新开始注册楼层处理器：停止正在运行的处理器并清空已注册的
     */
    public final void initFloorHandlers() {
        // The running handler is stopped before the map is emptied, because after clear() nothing
        // here can reach it. Cleared handlers are not reset.
        stopCurrentFloor();
        currentHandler = null;
        handlers.clear();
    }

    /**
     * 页面的楼层事件监听，接收没有指定类型监听的所有事件
     */
    public final void setFloorEventListener(FloorEventListener listener) {
        if (floorRegistry != null) {
            // A null type is the catch-all slot in the registry, so this listener receives events
            // that no type-specific listener handles.
            floorRegistry.registerListener(null, listener);
        }
    }

    /**
     * 楼层发出事件，交给注册的监听
     *
     * @return 是否有监听处理了
     */
    public final boolean postFloorEvent(String type, FloorEntity floor, Object data) {
        // False when there is no registry or when no listener reported handling the event.
        return floorRegistry != null && floorRegistry.dispatchEvent(type, floor, data);
    }

    /**
     * 追加下一页楼层
     *
     * @param isFinish  本次加载已结束
     * @param isSuccess 加载成功，失败时不追加
     * @param noMore    没有更多页
     */
    public final void appendFloors(List<FloorEntity> floors, boolean isFinish, boolean isSuccess, boolean noMore) {
        // 换tab时留着的tab行滚动只属于它所在的这一页楼层
        pickedTabRow = -1;
        // The pending tab-row scroll is dropped before the success check, so even a failed load
        // cancels it. noMore is passed as sideslipMode, and scrollToEnd only when the load
        // finished with no more pages. Example: isFinish true, noMore false gives scrollToEnd
        // false and sideslipMode false, so playCurrentFloor starts nothing.
        if (isSuccess && floors != null && !floors.isEmpty()) {
            updateFloors(floors, false, isFinish && noMore, noMore);
        }
    }

    /**
     * 是否有会吸顶的tab行
     */
    public final boolean hasStickyTab() {
        // False before an adapter exists.
        return adapter != null && adapter.hasStickyTab();
    }

    /**
     * 选中楼层的tab（页面事件 check_tab）
     *
     * @param groupId  tab对应的列表id
     * @param index    tab下标
     * @param position 楼层中任一行的位置
     */
    public final void checkTab(String groupId, int index, int position) {
        // The current floor's handler is restarted only when the adapter reports that the tab
        // selection actually changed.
        if (adapter != null && adapter.checkTab(groupId, index, position)) {
            playCurrentFloor();
        }
    }

    /**
     * 楼层的tab已切换（楼层已记下新的选中位置）：重新展开行；列表正在布局时延后到布局之后
     */
    public final void setTabChanged(boolean changed) {
        // A false flag does nothing: no handler call and no refresh.
        if (!changed) {
            return;
        }
        // 新选中的标签组由当前楼层的处理器接着加载
        if (currentHandler != null && !currentHandler.isStopped()) {
            // Unlike playCurrentFloor, this starts without a reset, and only when the current
            // handler is still running.
            currentHandler.start(currentFloor);
        }
        // RecyclerView throws IllegalStateException if its adapter is notified during a layout
        // pass, so in that case the full refresh is posted to run after layout.
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(new TabChangedTask(this));
        } else {
            notifyDataChanged();
        }
    }

    /**
     * 把楼层的tab行滚到列表顶部（在吸顶的tab条上换了tab时）
     */
    public final void scrollToTabRow(int position) {
        // Records the row with a target top of 0 right after requesting the scroll, so a later
        // data arrival can correct the position if products were not yet loaded.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
            keepTabRow(position, 0);
        }
    }

    /**
     * 记下tab行和它该停的上沿：只在当前楼层正加载新tab的商品（底部加载中）时留着，这一层的商品到了再滚过去
     */
    public final void keepTabRow(int position, int top) {
        // A row is kept only while the ModuleFooter header shows STATE_LOADING and the row belongs
        // to currentFloor, compared by reference. Example: position 12 in currentFloor with the
        // footer loading keeps row 12; if the footer is not loading, pickedTabRow becomes -1.
        boolean loading = headerView instanceof ModuleFooter && ((ModuleFooter) headerView).getState() == ModuleFooter.STATE_LOADING;
        pickedTabRow = loading && adapter != null && adapter.getFloor(position) == currentFloor ? position : -1;
        // Floor and top are stored even when the row is not kept, so the one-argument overload
        // later reuses this top.
        pickedTabFloor = currentFloor;
        pickedTabTop = top;
    }

    /**
     * 在行里换了tab：该停的上沿是tab发出的滚动（scroll_to_position）刚记下的
     */
    public final void keepTabRow(int position) {
        // Reuses the top stored by the last keepTabRow call, for example the one from
        // scrollToTabRow or from a scroll_to_position event.
        keepTabRow(position, pickedTabTop);
    }

    /**
     * 楼层的数据到了（floor 为发来数据的楼层）：换tab时没能停到位（商品还没加载）的是这一层的tab行、仍在屏幕上时，滚到它该停的上沿；
     * 别的楼层的数据不动列表，留着等这一层的
     */
    public final void scrollPickedTabRowIntoPlace(Object floor) {
        // Data from any other floor returns before pickedTabRow is cleared, so the pending scroll
        // keeps waiting for its own floor.
        if (adapter == null || floor != pickedTabFloor || adapter.getFloor(pickedTabRow) != floor) {
            return;
        }
        // findViewByPosition returns null when the row is not laid out on screen, and then no
        // scroll is made.
        View row = recyclerView == null ? null : recyclerView.getLayoutManager().findViewByPosition(pickedTabRow);
        // Cleared before scrolling, so a pending row is corrected at most once.
        pickedTabRow = -1;
        if (row != null && row.getTop() != pickedTabTop) {
            // Scrolls by the gap between where the row is and where it should be. Example: row top
            // 340 and pickedTabTop 0 give scrollBy(0, 340), which moves the content up so the
            // row's top lands at 0.
            recyclerView.scrollBy(0, row.getTop() - pickedTabTop);
        }
    }
}
