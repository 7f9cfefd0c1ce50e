/*
 * Builds a ranked product tile entirely in code: a vertical wrapper holding the product image, the
 * name and the price, plus a 66dp rank badge frame. The badge is added after the wrapper, so it is
 * drawn over the image at the top-left corner. bindData fills the tile from ProductData, using the
 * RlCfgEntity carried by the PicEntity to decide whether the price and the rank badge appear.
 * adjustImageWidth recomputes only the image width after a screen change; BabelRankProduct3Col
 * calls it on each of its tiles.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.ViewUtils;
import com.jd.lib.babel.common.utils.view.CornerLabel;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jd.lib.babel.model.entity.RlCfgEntity;
import com.jd.lib.babel.model.entity.personal.ProductData;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.jdsdk.utils.FontsUtil;

public class BabelRankProduct1Col extends RelativeLayout {
    private Context context;
    private SimpleDraweeView productImage;//商品图片
    private TextView nameText;//商品名
    private TextView priceText;

    /**
     * Background of the rank badge; rankText is drawn over it inside the same FrameLayout.
     */
    SimpleDraweeView rankBgImage;
    private TextView rankText;

    public BabelRankProduct1Col(Context context) {
        this(context, null);
    }

    public BabelRankProduct1Col(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelRankProduct1Col(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        if (getChildCount() > 0) {
            removeAllViews();
        }

        // Spacing in px: 7dp side padding for the text rows, 10dp above the name, 3dp above the
        // price and 4dp wrapper padding around the image.
        int padding = DimenUtils.dip2px(7);
        int margin = DimenUtils.dip2px(10);
        int margin2 = DimenUtils.dip2px(3);
        int margin4 = DimenUtils.dip2px(4);
        setPadding(0, 0, 0, 0);
        LinearLayout llWrapper = new LinearLayout(this.context);
        llWrapper.setOrientation(LinearLayout.VERTICAL);
        llWrapper.setPadding(margin4, margin4, margin4, 0);
        {
            productImage = new SimpleDraweeView(this.context);
            // The image side is a third of (screen width - 50dp) minus the 4dp wrapper padding on
            // both sides. At 1080px and density 3, that is (1080 - 150) / 3 - 24 = 286px, which
            // exactly fills the inner width of one column of the three-column row.
            int imageWidth = (DimenUtils.getScreenWidth() - DimenUtils.dip2px(50)) / 3 - margin4 * 2;
            productImage.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams lp = new LayoutParams(imageWidth, imageWidth);
            productImage.setLayoutParams(lp);
            llWrapper.addView(productImage);

            nameText = new TextView(this.context);
            applyTextStyle(nameText, padding, 12, "#000000");
            lp = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = margin;
            llWrapper.addView(nameText, lp);

            priceText = new TextView(this.context);
            applyTextStyle(priceText, padding, 13, "#F02B2B");
            FontsUtil.changeTextFont(priceText);

            lp = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = margin2;
            llWrapper.addView(priceText, lp);
        }

        FrameLayout rankLayout = new FrameLayout(this.context);
        // The badge frame and its background share one 66dp square, scaled through scaledDip2px
        // rather than dip2px.
        LayoutParams llRank = new LayoutParams(DimenUtils.scaledDip2px(66), DimenUtils.scaledDip2px(66));
        rankLayout.setLayoutParams(llRank);
        {
            rankBgImage = new SimpleDraweeView(this.context);
            // A drawee scales its picture through its hierarchy, so FIT_XY is set there as well to
            // stretch any badge picture to the square.
            rankBgImage.setScaleType(ImageView.ScaleType.FIT_XY);
            ((GenericDraweeHierarchy) rankBgImage.getHierarchy()).setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            rankBgImage.setLayoutParams(llRank);
            rankLayout.addView(rankBgImage);

            rankText = new TextView(this.context);
            LayoutParams lp = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rankText.setLayoutParams(lp);
            rankText.setGravity(Gravity.CENTER_HORIZONTAL);
            // The rank number is centred horizontally and sits 6dp below the badge's top edge.
            rankText.setPadding(0, DimenUtils.dip2px(6), 0, 0);
            rankLayout.addView(rankText);
            FontsUtil.changeTextFont(rankText, 0x1001);
            rankText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }

        addView(llWrapper);

        // Added last so the badge draws above the wrapper; with no position rules, both children
        // are anchored at the top-left of this layout.
        addView(rankLayout);
    }


    /**
     * Shared style for the name and the price: one line with a trailing ellipsis, centred, no
     * extra font padding, a colour parsed from a hex string and a size in dp.
     */
    private static void applyTextStyle(TextView textView, int padding, int textSize, String color) {
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        textView.setTextColor(Color.parseColor(color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView.setPadding(padding, 0, padding, 0);
    }

    public final void bindData(ProductData productData, PicEntity picEntity, int productRank) {
        // The cast requires babelCfg to be an RlCfgEntity. When it is null, nothing is bound and
        // the previous content stays. The price shows by default; a non-null isShowPrice shows it
        // only when it equals "1", and a hidden price gives the name two lines instead of one.
        RlCfgEntity babelCfg = (RlCfgEntity) picEntity.babelCfg;
        if (babelCfg != null) {
            boolean showPrice = true;
            int nameLine = 1;
            if (babelCfg != null && babelCfg.isShowPrice != null) {
                showPrice = "1".equals(babelCfg.isShowPrice);
                nameLine = showPrice ? 1 : 2;
            }
            nameText.clearAnimation();
            nameText.setLines(nameLine);
            nameText.setText(productData.name);

            // An empty price yields an empty string, so the price resource format is only applied
            // to a real price.
            String priceContent = TextUtils.isEmpty(productData.pPrice) ? "" : getContext().getString(R.string.babel_product_price_text, productData.pPrice);
            priceText.setVisibility(showPrice ? View.VISIBLE : View.GONE);
            priceText.setText(priceContent);

            JDImageUtils.displayImage(productData.pictureUrl, productImage);

            setOnClickListener(new RankProductClickListener(this, productData, picEntity));
            // The badge shows only when isShowRankLabel equals "1". In that case productRank
            // becomes the text, with white as the colour fallback. A configured background URL is
            // loaded with a listener that receives the rank; without one, CornerLabel supplies the
            // picture for that rank. Otherwise both badge views are INVISIBLE.
            if ("1".equals(babelCfg.isShowRankLabel)) {
                rankBgImage.setVisibility(View.VISIBLE);
                rankText.setVisibility(View.VISIBLE);
                rankText.setText(String.valueOf(productRank));
                rankText.setTextColor(ColorUtils.parseColor(babelCfg.rankLabelAttr.textColor, Color.parseColor("#ffffff")));
                if (!TextUtils.isEmpty(babelCfg.rankLabelAttr.rankBgPicUrl)) {
                    JDImageUtils.displayImage(babelCfg.rankLabelAttr.rankBgPicUrl, rankBgImage, null,
                            new RankImageLoadListener(this, productRank));
                } else {
                    CornerLabel.loadRankImage(Integer.toString(productRank), rankBgImage);
                }
            } else {
                rankBgImage.setVisibility(View.INVISIBLE);
                rankText.setVisibility(View.INVISIBLE);
            }
        }
    }



    /**
     * Uses the same formula as the constructor but only writes the width and requests no layout,
     * so the caller has to request one, as BabelRankProduct3Col does.
     */
    public final void adjustImageWidth() {
        if (ViewUtils.isValid(productImage)) {
            int margin4 = DimenUtils.dip2px(4);
            int imageWidth = (DimenUtils.getScreenWidth() - DimenUtils.dip2px(50)) / 3 - margin4 * 2;
            productImage.getLayoutParams().width = imageWidth;
        }
    }
}
