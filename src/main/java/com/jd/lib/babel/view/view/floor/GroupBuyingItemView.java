/*
 * Builds one group-buying product cell as a vertical stack: a square image, a two-line name, the
 * price, a struck-through original price and a full-width action button. The owner calls
 * setItemStyle to set the text sizes. It calls updateSize once the cell has a fixed pixel width,
 * so the image becomes square. It calls bindProduct for each product. Until updateSize runs, the
 * image stays zero pixels high.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.price.PriceUtils;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jingdong.common.utils.JDImageUtils;

/**
 * 拼团商品的一项：方图、名称、拼团价、原价，底部“去开团”；点击进商品详情
 */
public class GroupBuyingItemView extends LinearLayout {
    private final SimpleDraweeView imageView;
    private final TextView nameText;
    private final TextView priceText;
    private final TextView originalPriceText;
    private final TextView buttonText;
    /**
     * Never null after setItemStyle. Any value other than "STYLE_THREE" gives the larger default
     * sizes.
     */
    private String itemStyle = "";

    public GroupBuyingItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);

        imageView = new SimpleDraweeView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Height starts at 0, so the image takes no space until updateSize copies the cell width
        // into it.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        nameText = new TextView(context);
        nameText.setMaxLines(2);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        nameText.setTextColor(0xFF333333);
        addView(nameText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        priceText = new TextView(context);
        priceText.setTextColor(0xFFF23030);
        priceText.setSingleLine();
        addView(priceText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        originalPriceText = new TextView(context);
        originalPriceText.setTextColor(0xFF999999);
        originalPriceText.setSingleLine();
        // setFlags replaces the paint's flags rather than adding to them, so only strike-through
        // and anti-aliasing stay set.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        addView(originalPriceText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        buttonText = new TextView(context);
        buttonText.setGravity(Gravity.CENTER);
        buttonText.setTextColor(0xFFFFFFFF);
        // This is only the default red; bindProduct overwrites it with red or grey on every bind.
        buttonText.setBackgroundColor(0xFFF23030);
        addView(buttonText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 样式：STYLE_THREE 为一行三个的紧凑字号
     */
    public final void setItemStyle(String itemStyle) {
        // Null is stored as "", so the equals check below never sees null.
        this.itemStyle = itemStyle == null ? "" : itemStyle;
        boolean compact = "STYLE_THREE".equals(this.itemStyle);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, compact ? 12 : 14);
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, compact ? 14 : 17);
        originalPriceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, compact ? 10 : 12);
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, compact ? 12 : 14);
        // Vertical padding is 4dp in compact mode and 6dp otherwise, converted by
        // DimenUtils.dip2pxScaled; left and right padding are forced to 0.
        int padding = DimenUtils.dip2pxScaled(compact ? 4f : 6f);
        buttonText.setPadding(0, padding, 0, padding);
    }

    /**
     * 图片为方形，边长取本项宽度
     */
    public final void updateSize() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Only an explicit positive pixel width is usable. MATCH_PARENT (-1) and WRAP_CONTENT (-2)
        // return here and leave the old height. A width of 360 gives a 360 by 360 image area.
        if (params == null || params.width <= 0) {
            return;
        }
        // The cast holds because the constructor added the image with LinearLayout.LayoutParams.
        LayoutParams imageParams = (LayoutParams) imageView.getLayoutParams();
        imageParams.height = params.width;
        imageView.setLayoutParams(imageParams);
    }

    public final void bindProduct(ProductEntity product) {
        JDImageUtils.displayImage(product.pictureUrl, imageView);
        PriceUtils.bindName(product, nameText);
        PriceUtils.setPriceText(priceText, product.getpPrice(), 0.7f);
        // INVISIBLE rather than GONE keeps the row's space, so cells with and without an original
        // price stay the same height.
        if (TextUtils.isEmpty(product.getPcpPrice())) {
            originalPriceText.setVisibility(INVISIBLE);
        } else {
            originalPriceText.setText("¥" + product.getPcpPrice());
            originalPriceText.setVisibility(VISIBLE);
        }
        // 无货时不能开团
        boolean canSell = !"N".equals(product.canSell) && !"N".equals(product.areaStk);
        buttonText.setText(canSell ? R.string.babel_group_buying_go : R.string.babel_group_buying_wait);
        buttonText.setBackgroundColor(canSell ? 0xFFF23030 : 0xFFCCCCCC);
        // The whole cell gets the detail click, not just the button. It is set again on every
        // bind, so it always targets the current product.
        PriceUtils.setDetailClickEvent(this, product, "Babel_PackageDetails");
    }
}
