/*
 * Shows one product image taken from the product's flexibleData map under the style's key, with an
 * optional centered stock tag drawn over it. initView must run first to store the style, because
 * updateBelt throws without it. updateBelt clears the click state, then picks one of three load
 * paths from the style's type and source, and each path decides whether the view becomes clickable
 * again. The stock-tag view is created the first time a sold-out single-picture product is bound,
 * and it is then reused or hidden on later binds.
 */
package com.jd.lib.babel.view.view.flexible;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.price.PriceUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FlexibleStyleEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.model.entity.WaresConfigEntity;
import com.jd.lib.babel.presenter.flexible.FlexibleView;
import com.jingdong.app.util.image.JDDisplayImageOptions;
import com.jingdong.common.utils.JDImageUtils;

import java.util.HashMap;

/**
 * 支持设置点击跳转url
 */
public class FlexibleImageView extends FrameLayout implements FlexibleView {

    /**
     * Fills the whole frame and is added once in the constructor, so it sits under the stock tag.
     */
    private SimpleDraweeView imageView;
    
    /**
     * Stays null until a bind needs the stock tag, and it is kept after that.
     */
    private SimpleDraweeView soldOutView;

    /**
     * Shared load options for the type "8" path and the jump path; the source "0" path passes null
     * options and a listener instead.
     */
    private JDDisplayImageOptions displayOptions = new JDDisplayImageOptions().resetViewBeforeLoading(false).showImageOnFail(null);

    ProductEntity productEntity;

    FlexibleStyleEntity styleEntity;

    public FlexibleImageView(Context context) {
        this(context,null);
    }

    public FlexibleImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
    
    public FlexibleImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet,defStyleAttr);
        imageView = new SimpleDraweeView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        addView(imageView);
    }

    @Override
    public final void initView(FlexibleStyleEntity flexibleStyleEntity) {
        styleEntity = flexibleStyleEntity;
    }


    @Override
    public final void setData(String str) {
        // no op
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void updateBelt(@NonNull final BabelExtendEntity babelExtendEntity) {

        final ProductEntity product = (ProductEntity)babelExtendEntity;

        if (styleEntity == null) {
            // The style supplies the map key, type and source, so binding without it cannot pick a
            // path.
            throw new IllegalStateException("Can't call updateBelt before initView");
        }
        productEntity = product;

        // Clearing first stops a reused view from keeping the previous product's click handler;
        // only the branches below attach a new one.
        setOnClickListener(null);
        setClickable(false);
        if (productEntity.flexibleData != null) {

            // Type "8" first sets a bundled drawable and then loads the remote image over it;
            // source "1" selects the look-same drawable and any other source selects the
            // similarity drawable.
            if ("8".equals(styleEntity.type)) {

                boolean isLookSame = "1".equals(styleEntity.source);
                imageView.setImageResource(isLookSame ? R.drawable.babel_flexible_look_same : R.drawable.babel_flexible_look_similiarity);
                JDImageUtils.displayImage(productEntity.flexibleData.get(styleEntity.key), imageView,
                        displayOptions, false);
                setOnClickListener(new LookSimilarClickListener(this, isLookSame, product));

            }else if("0".equals(styleEntity.source)){
                // Source "0" loads through FlexibleImageLoadListener with no click handler
                // attached.
                JDImageUtils.displayImage(productEntity.flexibleData.get(styleEntity.key), imageView, null, new FlexibleImageLoadListener(this));
            }else {
                final HashMap<String, String> map = productEntity.flexibleData;
                final String jumUrl = styleEntity.jumpKey;
                // A click handler is attached only when jumpKey is non-empty and present as a key
                // in the map; for example, jumpKey "url" with a map that holds "url" becomes
                // clickable, and a map without it stays unclickable.
                if (!TextUtils.isEmpty(jumUrl) && map.containsKey(jumUrl)) {
                    setOnClickListener(new FlexibleJumpClickListener(this, map, jumUrl));
                } else {
                    setOnClickListener(null);
                    setClickable(false);
                }
                JDImageUtils.displayImage(productEntity.flexibleData.get(styleEntity.key), imageView,
                        displayOptions, false);
            }


        } else {
            // Without flexibleData the image is cleared and the view stays unclickable from the
            // reset above.
            imageView.setImageDrawable(null);
        }

        // The stock tag applies only when the product has exactly one picture and the style is the
        // product-picture style.
        if(product.p_waresConfigEntity.p_prodPicCount == 1 && WaresConfigEntity.isProdPic(styleEntity)) {
            // Either stock flag being "N" is enough to show the tag.
            if("N".equals(product.realStock) || "N".equals(product.areaStk)) {
                if(soldOutView == null) {
                    soldOutView = new SimpleDraweeView(getContext());
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity=Gravity.CENTER;
                    soldOutView.setLayoutParams(layoutParams);
                    addView(soldOutView);
                }
                PriceUtils.showStockTag(product, soldOutView);
            }else {
                if(soldOutView != null) {
                    // The tag is hidden, not removed, so the same view can be reused by a later
                    // bind.
                    soldOutView.setVisibility(GONE);
                }
            }
        }
    }

}
