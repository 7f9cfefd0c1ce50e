/*
 * Binds a ProductEntity onto the parts of a product card. It covers the span-formatted price text,
 * the cents-based BabelPriceView, the image with its sold-out mask, corner label, ad label and
 * new-item belt, the name, slogan and promotion lines, and the cart and detail click listeners
 * with tracking. Many public methods are aliases that forward to one implementation, so a change
 * in behaviour belongs in the target method. The sold-out state comes from three stock flags and
 * feeds the mask, the stock tag and every cart check.
 */
package com.jd.lib.babel.common.utils.price;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.model.track.TrackParams;
import com.jd.lib.babel.view.holder.CartClickListener;
import com.jd.lib.babel.view.holder.click.ClickActionBuilder;
import com.jd.lib.babel.view.view.BabelPriceView;
import com.jd.lib.babel.view.view.ProductImageView;

/**
 * 商品卡片的公共绑定：图片、名称、价格、标签、购物车和点击
 */
public final class PriceUtils {

    private PriceUtils() {
    }

    // ---------------- 价格文字 ----------------

    /**
     * "¥99.90"：¥ 和小数部分按 ratio 缩小
     */
    public static CharSequence formatPrice(String price, float ratio) {
        // Null and empty both give an empty string, so the view is cleared instead of showing a
        // lone ¥.
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        SpannableString text = new SpannableString("¥" + price);
        text.setSpan(new RelativeSizeSpan(ratio), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The search runs on the full text, so it includes the ¥. Example: "99.90" becomes
        // "¥99.90", dot is 3, and ".90" is shrunk. With no dot only the ¥ shrinks.
        int dot = text.toString().indexOf('.');
        // Index 0 is always ¥, so dot > 0 only tests whether a decimal point was found.
        if (dot > 0) {
            text.setSpan(new RelativeSizeSpan(ratio), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public static void setPriceText(TextView view, String price, float ratio) {
        view.setText(formatPrice(price, ratio));
    }

    /**
     * setPrice, applyPrice and showPrice all forward to setPriceText and add no behaviour of their
     * own.
     */
    public static void setPrice(TextView view, String price, float ratio) {
        setPriceText(view, price, ratio);
    }

    public static void applyPrice(TextView view, String price, float ratio) {
        setPriceText(view, price, ratio);
    }

    public static void showPrice(TextView view, String price, float ratio) {
        setPriceText(view, price, ratio);
    }

    /**
     * 主价格为京东价，有原价时作副价格
     */
    public static void bindPrice(BabelPriceView view, ProductEntity product) {
        view.setDrawerType(1);
        view.setPrimaryPrice(toCents(product.getpPrice()));
        // The old secondary price is cleared first, so a recycled view does not keep the previous
        // product's original price.
        view.secondaryPrice = null;
        if (!TextUtils.isEmpty(product.getPcpPrice())) {
            view.setSecondaryPrice(toCents(product.getPcpPrice()));
        }
        // The drawn width can change with the price, so both a relayout and a redraw are
        // requested.
        view.requestLayout();
        view.invalidate();
    }

    public static boolean hasSkuLouPrice(ProductEntity product) {
        return !TextUtils.isEmpty(product.getPcpPrice());
    }

    /**
     * Rounding avoids float truncation: 19.99 × 100 is 1998.999…, which rounds to 1999. Null or
     * unparsable input throws a RuntimeException and gives 0.
     */
    static int toCents(String price) {
        try {
            return (int) Math.round(Double.parseDouble(price) * 100);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---------------- 图片与角标 ----------------

    public static void bindImage(ProductEntity product, ProductImageView image, boolean whiteBackground) {
        // Loads pictureUrl and passes whiteBackground straight through to ProductImageView.
        image.loadImageWithBackground(product.pictureUrl, whiteBackground);
    }

    /**
     * bindProductImage, loadImage and loadProductImage all forward to bindImage unchanged.
     */
    public static void bindProductImage(ProductEntity product, ProductImageView image, boolean whiteBackground) {
        bindImage(product, image, whiteBackground);
    }

    public static void loadImage(ProductEntity product, ProductImageView image, boolean whiteBackground) {
        bindImage(product, image, whiteBackground);
    }

    public static void loadProductImage(ProductEntity product, ProductImageView image, boolean whiteBackground) {
        bindImage(product, image, whiteBackground);
    }

    private static boolean isSoldOut(ProductEntity product) {
        // Any one of the three flags equal to "N" marks the item sold out. A null flag does not
        // count, because "N".equals(null) is false.
        return "N".equals(product.realStock) || "N".equals(product.areaStk) || "N".equals(product.canSell);
    }

    /**
     * 无货蒙层
     */
    public static void bindImageMarks(ProductImageView image, ProductEntity product) {
        // Only the second argument follows stock here. The other two are always false.
        image.setSoldOutState(false, isSoldOut(product), false);
    }

    /**
     * bindImageMark and bindImageMask take their arguments in the other order but forward to
     * bindImageMarks.
     */
    public static void bindImageMark(ProductEntity product, ProductImageView image) {
        bindImageMarks(image, product);
    }

    public static void bindImageMask(ProductEntity product, ProductImageView image) {
        bindImageMarks(image, product);
    }

    /**
     * 无货蒙层加促销角标
     */
    public static void bindImageExtras(ProductImageView image, ProductEntity product) {
        // The mask is applied first, then the corner label.
        bindImageMarks(image, product);
        bindCornerLabel(image, product);
    }

    /**
     * 配置打开促销标签时，左上角显示促销语，否则清空
     */
    public static void bindCornerLabel(ProductImageView image, ProductEntity product) {
        boolean show = product.p_waresConfigEntity != null && "1".equals(product.p_waresConfigEntity.promoLabel);
        // Passing null when the label is hidden clears any label left over from the product a
        // recycled view showed before.
        image.setTagLabel(show ? product.getPromotionTag() : null, null, null);
    }

    /**
     * bindImageCorner, setCornerLabel and bindImageTag all forward to bindCornerLabel.
     */
    public static void bindImageCorner(ProductImageView image, ProductEntity product) {
        bindCornerLabel(image, product);
    }

    public static void setCornerLabel(ProductEntity product, ProductImageView image) {
        bindCornerLabel(image, product);
    }

    public static void bindImageTag(ProductEntity product, ProductImageView image) {
        bindCornerLabel(image, product);
    }

    /**
     * 广告投放的商品（带 extension_id）标“广告”
     */
    public static void addAdLabel(ProductEntity product, ProductImageView image) {
        // Without extension_id the current label is left as it is. With one, the ad label
        // overwrites any corner label, so call this after bindCornerLabel.
        if (!TextUtils.isEmpty(product.extension_id)) {
            image.setTagLabel(image.getContext().getString(R.string.babel_ad_label), null, null);
        }
    }

    /**
     * 新品腰带
     */
    public static void bindImageBelt(ProductImageView image, ProductEntity product) {
        // Only the exact value "1" shows the belt. Any other value, null included, hides it.
        image.setBeltFlag("1".equals(product.newTag));
    }

    public static void showStockTag(ProductEntity product, SimpleDraweeView view) {
        // The image is set on every call but shown only when sold out. GONE frees its space in the
        // layout.
        view.setImageResource(R.drawable.babel_out_of_stock);
        view.setVisibility(isSoldOut(product) ? View.VISIBLE : View.GONE);
    }

    // ---------------- 文字 ----------------

    public static void bindName(ProductEntity product, TextView view) {
        view.setText(product.name);
    }

    public static void bindProductName(ProductEntity product, TextView view) {
        bindName(product, view);
    }

    /**
     * 配置 slogan 为 "1" 且有广告语时显示
     */
    public static void bindSlogan(TextView view, ProductEntity product) {
        // The slogan shows only when the config exists, its slogan flag is "1", and tag is
        // non-empty.
        boolean show = product.p_waresConfigEntity != null && "1".equals(product.p_waresConfigEntity.slogan)
                && !TextUtils.isEmpty(product.tag);
        view.setText(show ? product.tag : "");
        // INVISIBLE rather than GONE keeps the slogan's space reserved even when there is nothing
        // to show.
        view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public static void bindSloganLabel(TextView view, ProductEntity product) {
        bindSlogan(view, product);
    }

    /**
     * 促销语以逗号分成两条
     */
    public static void bindPromotions(TextView first, TextView second, ProductEntity product) {
        String tag = product.getPromotionTag();
        // Splits on an ASCII or a full-width comma. Example: "满100减10，包邮" gives two lines. Parts
        // after the second are dropped, and a null or empty tag gives no parts.
        String[] parts = TextUtils.isEmpty(tag) ? new String[0] : tag.split("[,，]");
        first.setText(parts.length > 0 ? parts[0] : "");
        // When empty, the first line goes INVISIBLE and keeps its space. The second goes GONE and
        // collapses.
        first.setVisibility(parts.length > 0 ? View.VISIBLE : View.INVISIBLE);
        second.setText(parts.length > 1 ? parts[1] : "");
        second.setVisibility(parts.length > 1 ? View.VISIBLE : View.GONE);
    }

    // ---------------- 购物车 ----------------

    /**
     * 配置显示购物车且有货时可加购
     */
    public static boolean canAddToCart(ProductEntity product) {
        // Needs a config entity that enables the cart, and stock that is not sold out. A missing
        // config always hides the cart.
        return product.p_waresConfigEntity != null && product.p_waresConfigEntity.isShowBuyCar() && !isSoldOut(product);
    }

    /**
     * shouldShowCart and isCartVisible are aliases of canAddToCart.
     */
    public static boolean shouldShowCart(ProductEntity product) {
        return canAddToCart(product);
    }

    public static boolean isCartVisible(ProductEntity product) {
        return canAddToCart(product);
    }

    public static void bindCartImage(ImageView view, ProductEntity product) {
        // INVISIBLE keeps the cart icon's space, so the card layout does not shift between
        // products.
        view.setVisibility(canAddToCart(product) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Alias of bindCartImage.
     */
    public static void bindCart(ImageView view, ProductEntity product) {
        bindCartImage(view, product);
    }

    /**
     * 秒杀按钮：无货时置灰不可点
     */
    public static void prepareCartButton(ImageView view, ProductEntity product) {
        // Unlike the cart image, this button is always visible. When sold out it is only disabled
        // and faded to 40% opacity.
        boolean enabled = !isSoldOut(product);
        view.setVisibility(View.VISIBLE);
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.4f);
    }

    /**
     * Builds tracking from the product's srv value, activity id and page id for the given event
     * id.
     */
    private static TrackParams track(String eventId, ProductEntity product) {
        return TrackParams.ExpoRequestBuilder.create(eventId, product.srv)
                .setPageInfo(product.p_activityId, product.p_pageId).build();
    }

    public static void setCartClick(View view, ProductEntity product, TrackParams track) {
        // Each call replaces the view's previous click listener. Set the cart click on a different
        // view from the detail click, or only the last one set remains.
        view.setOnClickListener(new CartClickListener(view.getContext(), product.skuId, track));
    }

    /**
     * The String overload builds the tracking with track() first, then forwards.
     */
    public static void setCartClick(View view, ProductEntity product, String eventId) {
        setCartClick(view, product, track(eventId, product));
    }

    /**
     * The bindCartClick, setCartButtonClick and setCartClickEvent overloads all end in
     * setCartClick.
     */
    public static void bindCartClick(View view, ProductEntity product, TrackParams track) {
        setCartClick(view, product, track);
    }

    public static void bindCartClick(View view, ProductEntity product, String eventId) {
        setCartClick(view, product, eventId);
    }

    public static void setCartButtonClick(View view, ProductEntity product, String eventId) {
        setCartClick(view, product, eventId);
    }

    public static void setCartClickEvent(View view, ProductEntity product, String eventId) {
        setCartClick(view, product, eventId);
    }

    // ---------------- 商品详情 ----------------

    public static void setDetailClick(View view, ProductEntity product, TrackParams track) {
        // The sku, product, image, name, clickUrl and tracking all go to the built listener, which
        // replaces any earlier listener on the view.
        view.setOnClickListener(new ClickActionBuilder(view.getContext(), product.skuId)
                .setProduct(product)
                .setImageAndName(product.pictureUrl, product.name)
                .setClickUrl(product.clickUrl)
                .setTrackParams(track)
                .build());
    }

    /**
     * Builds tracking from eventId, then binds the same detail click.
     */
    public static void setDetailClickEvent(View view, ProductEntity product, String eventId) {
        setDetailClick(view, product, track(eventId, product));
    }

    /**
     * Alias of setDetailClick.
     */
    public static void bindClick(View view, ProductEntity product, TrackParams track) {
        setDetailClick(view, product, track);
    }

    /**
     * 优惠券条可点
     */
    public static void bindCoupon(View couponLayout, ProductEntity product, View.OnClickListener listener) {
        // The caller supplies the whole click behaviour. This method only attaches it to the
        // coupon layout.
        couponLayout.setOnClickListener(listener);
    }
}
