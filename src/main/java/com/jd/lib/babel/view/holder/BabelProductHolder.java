/*
 * Base ViewHolder for one product card. The constructor calls bindViews to look up child views. A
 * subclass's bindData then uses bindNameAndPrice (which ends in bindBase), bindPrices and
 * bindCartView. The card click and the cart click each carry tracking params that track builds
 * from the event id the subclass returns for the product's p_templateAndStyleId. When jsonSrv is
 * present it is added to those params as "jsp".
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.common.utils.AccessibilityUtils;
import com.jd.lib.babel.common.utils.price.PriceUtils;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.model.track.TrackParams;
import com.jd.lib.babel.view.holder.click.ClickActionBuilder;

import java.util.HashMap;

/**
 * 单个商品卡片的ViewHolder基类：构造时先查找子view（bindViews），绑定时给出名称、口号、价格、
 * 卡片点击（商品详情）和加车点击；埋点事件ID由子类按页面给出
 */
public abstract class BabelProductHolder extends RecyclerView.ViewHolder {

    protected final Context context;
    /**
     * nameView, sloganView and buttonView are left for subclasses to assign in bindViews; bindBase
     * skips the slogan when sloganView stays null.
     */
    protected TextView nameView;
    protected TextView sloganView;
    protected TextView buttonView;

    public BabelProductHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // Runs before subclass field initializers. A subclass field that is assigned in bindViews
        // and also has an initializer is therefore overwritten once this constructor returns.
        bindViews(itemView);
    }

    /**
     * 查找子view，在基类构造中调用，子类字段此时尚未初始化
     */
    protected abstract void bindViews(View itemView);

    public abstract void bindData(@NonNull ProductEntity entity);

    /**
     * 卡片点击（商品详情）的事件ID
     */
    protected abstract String getExposurePageName(String pagePath);

    /**
     * 加车点击的事件ID，null 表示卡片没有加车
     */
    protected abstract String getClickPageName(String pagePath);

    /**
     * 口号与整卡点击
     */
    protected final void bindBase(ProductEntity entity) {
        // A card without a slogan view gets only the click listener.
        if (sloganView != null) {
            // 配置 slogan 为 "1" 且有标签时展示，否则占位隐藏
            if (entity.p_waresConfigEntity != null && "1".equals(entity.p_waresConfigEntity.slogan)
                    && !TextUtils.isEmpty(entity.tag)) {
                sloganView.setText(entity.tag);
                sloganView.setVisibility(View.VISIBLE);
            } else {
                sloganView.setText("");
                sloganView.setVisibility(View.INVISIBLE);
            }
        }
        // The listener is replaced on every bind, so a recycled card always opens the product it
        // currently shows.
        itemView.setOnClickListener(new ClickActionBuilder(context, entity.skuId)
                .setProduct(entity)
                .setImageAndName(entity.pictureUrl, entity.name)
                .setClickUrl(entity.clickUrl)
                .setTrackParams(track(getExposurePageName(entity.p_templateAndStyleId), entity))
                .build());
    }

    /**
     * 名称和主价格；名称为空时显示空串
     */
    protected final void bindNameAndPrice(ProductEntity entity, TextView name, TextView price) {
        if (name != null) {
            // Name and price views are optional; a null view is skipped and the other one is still
            // set.
            name.setText(entity.getName());
        }
        if (price != null) {
            price.setText(formatPrice(entity.getpPrice()));
        }
        // bindBase comes last, so this one call also sets the slogan and the card click.
        bindBase(entity);
    }

    /**
     * 卡片的读屏文案：名称和价格（隐藏价格时读bpt）
     */
    protected final void bindPrices(ProductEntity entity) {
        String price;
        // A hidePsP of "1" reads bpt, or nothing when bpt is null. The description is then the
        // name, a space and that text.
        if ("1".equals(entity.hidePsP)) {
            price = entity.bpt == null ? "" : entity.bpt;
        } else {
            price = formatPrice(entity.getpPrice());
        }
        AccessibilityUtils.setContentDescription(itemView, entity.getName() + " " + price);
    }

    /**
     * "¥" + 价格；空价格得到空串
     */
    protected final String formatPrice(String price) {
        // Null or empty gives "", so a card never shows the currency prefix alone.
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        return context.getString(com.jingdong.common.R.string.yangjiao) + price;
    }

    /**
     * 加车按钮：可加车且页面给出加车事件ID时点击加车，否则不可点
     */
    protected final void bindCartView(View cartView, ProductEntity entity) {
        if (cartView == null) {
            return;
        }
        String eventId = getClickPageName(entity.p_templateAndStyleId);
        // Both are required: a null eventId means the page has no cart action, and canAddToCart
        // must also accept this product.
        if (eventId != null && PriceUtils.canAddToCart(entity)) {
            cartView.setOnClickListener(new CartClickListener(context, entity.skuId, track(eventId, entity)));
        } else {
            cartView.setOnClickListener(null);
            // Clearing the listener does not reset clickability, and a recycled view may still be
            // clickable from a previous product, so it is switched off explicitly.
            cartView.setClickable(false);
        }
    }

    private static TrackParams track(String eventId, ProductEntity entity) {
        // ext stays null when jsonSrv is empty, so no extra params are attached.
        HashMap<String, String> ext = null;
        if (!TextUtils.isEmpty(entity.jsonSrv)) {
            ext = new HashMap<>();
            ext.put("jsp", entity.jsonSrv);
        }
        return TrackParams.ExpoRequestBuilder.create(eventId, entity.srv)
                .setPageInfo(entity.p_activityId, entity.p_pageId)
                .setExtParams(ext)
                .build();
    }
}
