/*
 * Renders one product card for a presale or booking floor. initViews must run before bindProduct,
 * because it inflates the layout, looks up every child view and sets the price fonts; the
 * constructor does none of this. bindProduct fills the image, name and corner label, then branches
 * on p_templateAndStyleId. The ids preSaleProduct_3 and bookingProduct_3 each set the price, count
 * line, action button and colours from p_waresConfigEntity, while any other id gets only the
 * common part. Each bind ends by installing a fresh click listener that carries the product's link
 * and tracking data.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.price.PriceUtils;
import com.jd.lib.babel.model.track.TrackParams;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.view.holder.presale.PresaleHelper;
import com.jd.lib.babel.view.holder.click.ClickActionBuilder;
import com.jingdong.common.utils.LangUtils;
import com.jingdong.jdsdk.utils.FontsUtil;

public class BabelPreSaleProduce1Col extends RelativeLayout {

    private Context context;
    private View rootItem;
    private ProductImageView productImage;
    private TextView nameText;
    private TextView priceText;
    private TextView peopleNumText;
    private TextView actionButton;
    private TextView pcpPriceText;

    /**
     * Only keeps the context, which bindProduct uses for string and colour lookups.
     */
    public BabelPreSaleProduce1Col(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * getLayoutParams() must already be non-null here, as for a view inflated from a layout; -1 is
     * MATCH_PARENT and is set on both this view and the inflated root.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.babel_horizontal_presale_booking_1col_item, this, true);
        getLayoutParams().width = -1;
        rootItem = findViewById(R.id.layout_babel_product_normal_item);
        rootItem.getLayoutParams().width = -1;
        productImage = findViewById(R.id.babel_product_presale_img);
        nameText = findViewById(R.id.babel_horizontal_presale_booking_name);
        priceText = findViewById(R.id.babel_horizontal_presale_booking_price);
        if (priceText != null) {
            FontsUtil.changeTextFont(priceText);
        }
        peopleNumText = findViewById(R.id.babel_horizontal_presale_booking_people_number);
        FontsUtil.changeTextFont(peopleNumText);
        actionButton = findViewById(R.id.babel_horizontal_presale_booking_button);
        FontsUtil.changeTextFont(actionButton);
        pcpPriceText = findViewById(R.id.babel_horizontal_presale_booking_pcpPrice);
        FontsUtil.changeTextFont(pcpPriceText, 4098);
        // setFlags replaces every paint flag with these two, so the reference price is drawn
        // struck through and antialiased.
        pcpPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * A null product returns at once and leaves the previous binding on screen; for any other
     * input, p_waresConfigEntity must be non-null.
     */
    public final void bindProduct(ProductEntity productEntity) {
        if (productEntity == null) return;
        // The comparison is exact and case-sensitive: only the string #ffffff clears the image
        // background, while #FFFFFF or any other value gets a white one.
        if ("#ffffff".equals(productEntity.p_waresConfigEntity.cardColor)) {
            productImage.setBackgroundDrawable(null);
        } else {
            productImage.setBackgroundColor(Color.WHITE);
        }
        productImage.loadImage(productEntity.pictureUrl);
        nameText.setText(productEntity.getName());
        if (productEntity.isPreSaleGoingStart()) {
            productImage.setRankLabel(context.getString(R.string.babel_product_corner_label_going_start));
        } else {
            PriceUtils.setCornerLabel(productEntity, productImage);
        }
        // Cleared on every bind so that a reused card does not keep a sold-out mark; only the
        // realStock N branch sets it again.
        productImage.setSoldOutState(false, false, false);

        if ("preSaleProduct_3".equals(productEntity.p_templateAndStyleId)) {
            PresaleHelper.setPrice(priceText, productEntity, 0.625f);
            // Hidden first so that a card rebound from an earlier product starts without the
            // reference price.
            pcpPriceText.setVisibility(View.GONE);
            // The original price is shown only when the sale price does not exceed it; an empty
            // or non-numeric price leaves it hidden.
            if(pcpPriceText!=null&&PresaleHelper.isNotBelow(productEntity.getPcpPrice(), productEntity.getpPrice())){
                //仰价
                pcpPriceText.setText(context.getString(com.jingdong.common.R.string.yangjiao)+productEntity.getPcpPrice());
                pcpPriceText.setVisibility(View.VISIBLE);
            }
            // A psCount that is zero, negative, empty or not a number parses to at most 0 and
            // shows the hot text; for example, 25 shows the formatted count with 25.
            peopleNumText.setText(LangUtils.tryParseInteger(productEntity.psCount, 0) <= 0 ?

                    context.getString(R.string.babel_product_presale_hot) :
                    context.getString(R.string.babel_product_differential_pricing_book_num_s, productEntity.psCount));
            // Status 0 is checked before stock, so a presale that has not opened always gets the
            // grey outlined await-order button, even when realStock is N.
            if ("0".equals(productEntity.presaleStatus)) {
                //PS_TODO: 待预约
                actionButton.setBackgroundResource(R.drawable.babel_bg_ffffff_stroke_cccccc);
                actionButton.setTextColor(0xff666666);
                actionButton.setText(context.getString(R.string.babel_product_await_order));
            } else if ("Y".equals(productEntity.realStock)) {
                // The button background comes from the config colour, with 0xfff02b2b as the
                // default passed to parseColor.
                actionButton.setBackgroundColor(ColorUtils.parseColor(productEntity.p_waresConfigEntity.buttonBackgroundColor, 0xfff02b2b));
                actionButton.setTextColor(Color.WHITE);
                // For status 1, the button shows bookingPriceInfo only when advanceDeposit is 1
                // and that text is non-empty; otherwise the min-price template is filled with
                // psDps.
                if ("1".equals(productEntity.presaleStatus)) {
                    //PS_TODO: 去预约
                    //(如果支持低价购买,提示信息需要换一下文案)
                    if (productEntity.p_waresConfigEntity.advanceDeposit == 1 && !TextUtils.isEmpty(productEntity.bookingPriceInfo)) {
                        actionButton.setText(productEntity.bookingPriceInfo);
                    } else {
                        actionButton.setText(context.getString(R.string.babel_product_min_price_to_book, productEntity.psDps));
                    }
                } else if ("2".equals(productEntity.presaleStatus)) {
                    //PS_TODO: 去购买
                    actionButton.setText(context.getString(R.string.babel_product_on_sale));
                    // When the product is on sale, the count line is emptied.
                    peopleNumText.setText("");
                }
            } else if ("N".equals(productEntity.realStock)) {
                // Out of stock: the third flag marks the image as sold out, and the button turns
                // grey.
                productImage.setSoldOutState(false, false, true);
                //PS_TODO: 已售罄
                actionButton.setBackgroundColor(context.getResources().getColor(R.color.c_D7D7D7));
                actionButton.setTextColor(Color.WHITE);
                actionButton.setText(context.getString(R.string.babel_product_sold_out));
            }
            // Card, title, price and count colours come from the config with fixed defaults; the
            // reference price reuses assistPriceColor.
            rootItem.setBackgroundColor(ColorUtils.parseColor(productEntity.p_waresConfigEntity.cardColor, Color.WHITE));
            //标题文字颜色修改
            nameText.setTextColor(ColorUtils.parseColor(productEntity.p_waresConfigEntity.titleColor, Color.BLACK));
            //价格文字颜色修改
            priceText.setTextColor(ColorUtils.parseColor(productEntity.p_waresConfigEntity.mainPriceColor,
                    0xfff0250f));
            //人数文字颜色控制
            peopleNumText.setTextColor(ColorUtils.parseColor(productEntity.p_waresConfigEntity.assistPriceColor, 0xff999999));
            pcpPriceText.setTextColor(ColorUtils.parseColor(productEntity.p_waresConfigEntity.assistPriceColor, 0xff999999));
        } else if ("bookingProduct_3".equals(productEntity.p_templateAndStyleId)) {
            // The booking branch uses PriceUtils rather than PresaleHelper and only empties the
            // reference price text.
            PriceUtils.setPrice(priceText, productEntity.getpPrice(), 0.625f);
            pcpPriceText.setText("");
            // The threshold is 10: a bookingPeopleNum of 9, or a value that does not parse, shows
            // the hot text, while 10 shows the count string with 10.
            peopleNumText.setText(LangUtils.tryParseInteger(productEntity.bookingPeopleNum, 0) < 10 ?
                    context.getString(R.string.babel_product_book_hot) : context.getString(R.string.babel_product_book_num_s, productEntity.bookingPeopleNum));
            FontsUtil.changeTextFont(peopleNumText);
            // Statuses 1 and 3 get the grey outlined button; every other status, including unknown
            // ones, gets the config colour.
            if ("1".equals(productEntity.bookingStatus) || "3".equals(productEntity.bookingStatus)) {
                actionButton.setBackgroundResource(R.drawable.babel_bg_ffffff_stroke_cccccc);
                actionButton.setTextColor(0xff666666);
            } else {
                actionButton.setBackgroundColor(ColorUtils.parseColor(productEntity.p_waresConfigEntity.buttonBackgroundColor, 0xfff02b2b));
                actionButton.setTextColor(Color.WHITE);
            }
            // Starts empty, so a status outside 1 to 4 leaves the button blank.
            String actionText = "";
            if ("2".equals(productEntity.bookingStatus)) {
                actionText = context.getString(R.string.babel_product_go_book);
            } else if ("3".equals(productEntity.bookingStatus)) {
                actionText = context.getString(R.string.babel_product_await_panic_buying);
            } else if ("4".equals(productEntity.bookingStatus)) {
                actionText = context.getString(R.string.babel_product_on_sale);
            } else if ("1".equals(productEntity.bookingStatus)) {
                // Status 1 hides the count and swaps the price for the hidden-price text, which
                // the hideResnPrice check below can still replace.
                peopleNumText.setText("");
                actionText = context.getString(R.string.babel_product_await_book);
                priceText.setText(context.getString(R.string.babel_product_pre_sale_hide_price_text));
            }
            //控制隐藏价格展示字段
            if(!TextUtils.isEmpty(productEntity.hideResnPrice) && "1".equals(productEntity.hideResnPrice))
                priceText.setText(context.getString(R.string.babel_product_price_text_pre_sale_hide_price_text));

            actionButton.setText(actionText);
            // Unlike in the presale branch, the count colour here comes from peopleNumColor.
            rootItem.setBackgroundColor(ColorUtils.parseColor(productEntity.p_waresConfigEntity.cardColor, Color.WHITE));
            //标题文字颜色修改
            nameText.setTextColor(ColorUtils.parseColor(productEntity.p_waresConfigEntity.titleColor, Color.BLACK));
            //价格文字颜色修改
            priceText.setTextColor(ColorUtils.parseColor(productEntity.p_waresConfigEntity.mainPriceColor, 0xfff0250f));
            //人数文字颜色控制
            peopleNumText.setTextColor(ColorUtils.parseColor(productEntity.p_waresConfigEntity.peopleNumColor, 0xff999999));
        }
        // Only the id bookingProduct_1 selects Babel_Booking; every other id gets Babel_PreSale.
        String exposureId = (productEntity.p_templateAndStyleId.equals("bookingProduct_1") ? "Babel_Booking" : "Babel_PreSale");
        // The listener is rebuilt on every bind, replacing the previous one, and carries the sku,
        // image, name, click URL and tracking params with the activity and page ids.
        setOnClickListener(new ClickActionBuilder(context, productEntity.skuId)
                .setImageAndName(productEntity.pictureUrl, productEntity.name)
                .setClickUrl(productEntity.clickUrl)
                .setTrackParams(TrackParams.ExpoRequestBuilder.create(exposureId, productEntity.srv)
                        .setPageInfo(productEntity.p_activityId, productEntity.p_pageId).build()).build());
    }

}
