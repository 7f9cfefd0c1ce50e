/*
 * Renders one product of a floor as a large card in a carousel. The constructors fix the card at
 * full width and 305dp high on a rounded background, and initView inflates and styles the child
 * views. bindData then picks the product at index from the floor's first wares group. It reports
 * an exposure and fills the image, name, message and prices, showing at most one secondary price.
 * It also sets up the look-same button, applies colours from the product config and the floor, and
 * installs the click action. onConfigurationChanged restores the fixed size after a configuration
 * change.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.ViewUtils;
import com.jd.lib.babel.common.utils.price.PriceUtils;
import com.jd.lib.babel.common.utils.view.PunchedView;
import com.jd.lib.babel.common.utils.view.RoundRectTextView;
import com.jd.lib.babel.model.track.TrackParams;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.IBabelGroupEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.model.entity.WaresConfigEntity;
import com.jd.lib.babel.model.entity.WaresEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jd.lib.babel.view.holder.click.ClickActionBuilder;
import com.jd.lib.babel.view.view.carousel.CarouselProductView;
import com.jingdong.jdsdk.utils.FontsUtil;

public class BabelCarouselProductRotate extends RelativeLayout implements FloorBindable<FloorEntity> {

    /**
     * Position in the first group's productInfoList that bindData shows. It is read only by
     * bindData, so it must be set before binding.
     */
    public int index = 0;

    private CarouselProductView carouselView;
    private ProductImageView productImage;
    private PunchedView punchedView;
    private TextView majorMsgView;
    private RoundRectTextView nameView;
    private LinearLayout priceLayout;
    private TextView pPriceView;
    private TextView pcpPriceView;
    private TextView plusView;
    private TextView lookSameButton;

    public BabelCarouselProductRotate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A fixed 305dp height; onConfigurationChanged applies the same size again.
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(305f)));
        // bindData casts getBackground() to GradientDrawable, so this resource must inflate to
        // that type or the cast throws ClassCastException.
        setBackgroundResource(R.drawable.rectangle_corner_white_bg_shape);
    }

    public BabelCarouselProductRotate(Context context, CarouselProductView carouselView) {
        this(context, null, 0);
        this.carouselView = carouselView;
    }

    public BabelCarouselProductRotate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public final void initView(String url) {
        LayoutInflater.from(getContext()).inflate(R.layout.babel_product_carousel_rotate, this, true);

        productImage = findViewById(R.id.babel_product_carousel_high_image);
        punchedView = findViewById(R.id.punched_view);

        nameView = findViewById(R.id.babel_product_carousel_high_name);
        nameView.setCornerRadius(DimenUtils.dpToPx(12.5f));

        majorMsgView = findViewById(R.id.babel_product_carousel_high_major_msg);

        priceLayout = findViewById(R.id.babel_product_carousel_high_price_layout);

        pPriceView = findViewById(R.id.babel_product_carousel_high_pPrice);
        FontsUtil.changeTextFont(pPriceView);

        pcpPriceView = findViewById(R.id.babel_product_carousel_high_pcpPrice);
        FontsUtil.changeTextFont(pcpPriceView, 4098);
        // setFlags replaces the paint flags, leaving strike-through and anti-aliasing on the
        // secondary price.
        pcpPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        plusView = findViewById(R.id.babel_product_carousel_high_plus);

        lookSameButton = findViewById(R.id.look_same_btn);
    }

    @Override
    public final void bindData(@NonNull final FloorEntity entity) {
        // Only the first group is used. An empty groupList throws, and a group that is not a
        // WaresEntity leaves the card unchanged.
        final IBabelGroupEntity subGroup = entity.groupList.get(0);
        if (subGroup instanceof WaresEntity) {
            final WaresEntity waresEntity = (WaresEntity) subGroup;
            // An index past the end of the list throws IndexOutOfBoundsException. A null entry
            // returns early and keeps the previous product's content.
            final ProductEntity wareItem = waresEntity.productInfoList.get(index);
            if (wareItem == null) {
                return;
            }

            // Each call to bindData sends one exposure for this product, so rebinding the same
            // card reports it again.
            if (entity.babelEngine.getCallback() != null) {
                entity.babelEngine.getCallback().sendExpo("Babel_CarouselProExpo", wareItem.expoSrv);
            }

            PriceUtils.loadImage(wareItem, productImage, true);

            nameView.setText(wareItem.name);

            majorMsgView.setText(wareItem.majorMsg);

            PriceUtils.setPrice(pPriceView, wareItem.getpPrice(), 10f / 16f);
            // 辅助价格：京东价或PLUS价，二者只显示其一
            if (pcpPriceView != null) {
                // Both secondary prices are hidden first so a rebind never leaves the previous
                // product's price visible.
                pcpPriceView.setVisibility(GONE);
            }
            if (plusView != null) {
                plusView.setVisibility(GONE);
            }
            // A jdPrice of 1 shows the struck-through pcpPrice, but only when it is non-empty and
            // differs from the main price. A jdPrice of 5 shows plusPrice when it is non-empty.
            // Any other value leaves both hidden.
            if (1 == wareItem.getJdPrice() && pcpPriceView != null && !TextUtils.isEmpty(wareItem.getPcpPrice())
                    && !wareItem.getPcpPrice().equals(wareItem.getpPrice())) {
                pcpPriceView.setText(getContext().getString(R.string.babel_product_price_text, wareItem.pcpPrice));
                pcpPriceView.setVisibility(VISIBLE);
            } else if (5 == wareItem.getJdPrice() && plusView != null && !TextUtils.isEmpty(wareItem.plusPrice)) {
                plusView.setText(getContext().getString(R.string.babel_product_price_text, wareItem.plusPrice));
                plusView.setVisibility(VISIBLE);
            }
            // The price row sits 27dp from the bottom when there is no major message and 12dp when
            // there is one. The existing layout params are changed in place.
            if (TextUtils.isEmpty(wareItem.majorMsg)) {
                ((MarginLayoutParams) priceLayout.getLayoutParams()).bottomMargin = DimenUtils.dpToPx(27f);
            } else {
                ((MarginLayoutParams) priceLayout.getLayoutParams()).bottomMargin = DimenUtils.dpToPx(12f);
            }
            // Without a config the button is hidden. A similar value
            // other than 0, 1 or 2 leaves the button as it was.
            if (wareItem.p_waresConfigEntity == null || wareItem.p_waresConfigEntity.similar == 0) {
                lookSameButton.setVisibility(GONE);
            } else if (wareItem.p_waresConfigEntity.similar == 1) {
                //查看同款
                lookSameButton.setText(getContext().getString(R.string.babel_look_same));
                // The listener is rebuilt on every bind, so it always holds the product currently
                // shown.
                lookSameButton.setOnClickListener(new LookSameClickListener(this, wareItem));
                lookSameButton.setVisibility(VISIBLE);
            } else if (wareItem.p_waresConfigEntity.similar == 2) {
                //查看相似
                lookSameButton.setText(getContext().getString(R.string.babel_look_similar));
                lookSameButton.setOnClickListener(new LookSimilarClickListener(this, wareItem));
                lookSameButton.setVisibility(VISIBLE);
            }
            // Read after the button logic; a null config selects the fallback colours below.
            WaresConfigEntity config = wareItem.p_waresConfigEntity;
            // carouselView is used here without a null check, so the card must be built with the
            // two-argument constructor before bindData. When sameColor is 1 the parsed floor
            // colour, defaulting to 0xfff1f1f1, goes to both the carousel and the punched view.
            // Otherwise both get 0xfff1f1f1.
            if (entity.sameColor == 1) {
                int defaultColor = ColorUtils.parseColor(entity.backgroundColor, 0xfff1f1f1);
                carouselView.applyBackgroundColor(defaultColor, false);
                punchedView.setPunchColor(defaultColor);
            } else {
                carouselView.applyBackgroundColor(0xfff1f1f1, true);
                punchedView.setPunchColor(0xfff1f1f1);
            }
            // Each configured colour falls back to its own default when parsing fails. Without any
            // config the card fill is 0xfff1f1f1 rather than white, and the main price is black
            // rather than 0xfff0250f.
            if (config != null) {
                ((GradientDrawable) getBackground()).setColor(ColorUtils.parseColor(config.cardColor, 0xffffffff));
                nameView.setBackgroundColor(ColorUtils.parseColor(config.titleBackgroundColor, 0xe6000000));
                majorMsgView.setTextColor(ColorUtils.parseColor(config.pushColor, 0xfff02b2b));
                pPriceView.setTextColor(ColorUtils.parseColor(config.mainPriceColor, 0xfff0250f));
                pcpPriceView.setTextColor(ColorUtils.parseColor(config.assistPriceColor, 0xff999999));
                plusView.setTextColor(ColorUtils.parseColor(config.plusColor, 0xff333333));
            } else {
                ((GradientDrawable) getBackground()).setColor(0xfff1f1f1);
                nameView.setBackgroundColor(0xe6000000);
                majorMsgView.setTextColor(0xfff02b2b);
                pPriceView.setTextColor(0xff000000);
                pcpPriceView.setTextColor(0xff999999);
                plusView.setTextColor(0xff333333);
            }

            // The click action is rebuilt on each bind from the product's sku, image, name and
            // click URL. Its tracking uses the source "Babel_CarouselDetails" with the product's
            // activity and page ids.
            setOnClickListener(new ClickActionBuilder(getContext(), wareItem.skuId)
                    .setProduct(wareItem)
                    .setImageAndName(wareItem.pictureUrl, wareItem.name)
                    .setClickUrl(wareItem.clickUrl)
                    .setTrackParams(
                            TrackParams.ExpoRequestBuilder.create("Babel_CarouselDetails", wareItem.srv)
                                    .setPageInfo(wareItem.p_activityId, wareItem.p_pageId).build())
                    .build());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs on every draw pass, so this call repeats with each redraw.
        ViewUtils.fitViews(pcpPriceView, lookSameButton, pcpPriceView);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The constructor sets layout params, so this normally runs. It resets the same full width
        // and 305dp height on the existing params, then requests a new layout.
        if (getLayoutParams() != null) {
            getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            getLayoutParams().height = DimenUtils.dpToPx(305f);
            requestLayout();
        }
    }
}
