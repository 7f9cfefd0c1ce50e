/*
 * Inflates a horizontal presale or booking product card and fills it from a ProductEntity in bind.
 * Image, name, corner label and click listener are set for every product. Price, people-count,
 * button and colour handling run only for the "preSaleProduct_1" and "bookingProduct_1" template
 * ids. Button text and style come from presaleStatus and realStock in the presale branch, and from
 * bookingStatus in the booking branch. Colours come from p_waresConfigEntity, with a fixed
 * fallback for each colour.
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
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.model.track.TrackParams;
import com.jd.lib.babel.view.holder.click.ClickActionBuilder;
import com.jd.lib.babel.view.holder.presale.PresaleHelper;
import com.jingdong.common.utils.LangUtils;
import com.jingdong.jdsdk.utils.FontsUtil;

/**
 * Child views are looked up once in the constructor and reused by each bind call; context is kept
 * for string and colour resources.
 */
public class BabelHorPreSaleViwItem extends RelativeLayout {
    private ProductImageView productImage;
    private TextView nameView;
    private TextView priceView;
    private TextView peopleNumView;
    private TextView buttonView;
    private TextView bookedGoodsNumView;
    private TextView bookingPcpPriceView;
    private TextView pcpPriceView;
    private Context context;

    public BabelHorPreSaleViwItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout with attachToRoot set to true, so the card's views become children of
     * this RelativeLayout and findViewById can resolve them.
     */
    public BabelHorPreSaleViwItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.babel_hor_presalebooking_view_item, this, true);
        productImage = findViewById(R.id.babel_product_presale_img);
        nameView = findViewById(R.id.babel_horizontal_presale_booking_name);
        priceView = findViewById(R.id.babel_horizontal_presale_booking_price);
        if (priceView != null) {
            FontsUtil.changeTextFont(priceView);
        }
        peopleNumView = findViewById(R.id.babel_horizontal_presale_booking_people_number);
        FontsUtil.changeTextFont(peopleNumView);
        bookedGoodsNumView = findViewById(R.id.babel_horizontal_presale_booked_goods_number);
        buttonView = findViewById(R.id.babel_horizontal_presale_booking_button);
        FontsUtil.changeTextFont(buttonView);
        bookingPcpPriceView = findViewById(R.id.babel_horizontal_presale_booking_pcpPrice);
        FontsUtil.changeTextFont(bookingPcpPriceView, 4098);
        // Paint.setFlags replaces the paint's whole flag set, so these two original-price views
        // keep only strike-through and anti-aliasing.
        bookingPcpPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        pcpPriceView = findViewById(R.id.babel_horizontal_presale_pcpPrice);
        FontsUtil.changeTextFont(pcpPriceView, 4098);
        pcpPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * A null product returns before any view is touched. Otherwise image background, picture, name
     * and corner label are set first, and the sold-out overlay is cleared. Only the out-of-stock
     * branch turns the overlay back on.
     */
    public final void bind(final ProductEntity product) {
        if (product == null) {
            return;
        }
        // The check is an exact, case-sensitive string match: "#ffffff" removes the image
        // background, while "#FFFFFF" or any other value gives the image a white backdrop.
        if ("#ffffff".equals(product.p_waresConfigEntity.cardColor)) {
            productImage.setBackgroundDrawable(null);
        } else {
            productImage.setBackgroundColor(Color.WHITE);
        }
        productImage.loadImage(product.pictureUrl);
        nameView.setText(product.getName());
        //商品即将开售角标
        if (product.isPreSaleGoingStart()) {
            // The going-start label takes the place of the label PriceUtils would otherwise set.
            productImage.setRankLabel(context.getString(R.string.babel_product_corner_label_going_start));
        } else {
            //商品角标
            PriceUtils.setCornerLabel(product, productImage);
        }
        //无货遮罩
        productImage.setSoldOutState(false,false,false);

        // Any template id other than the two handled here skips price, people count, button and
        // colours, and goes straight to the click listener.
        if ("preSaleProduct_1".equals(product.p_templateAndStyleId)) {
            //价格展示部分
            PresaleHelper.setPrice(priceView, product, 0.625f);
            // Hidden first, so it shows only if the description branch below finds an original
            // price that is not below the current price.
            bookingPcpPriceView.setVisibility(View.GONE);
            //人数展示
            String desc = PresaleHelper.getPresaleText(context, product);
            if (!TextUtils.isEmpty(desc)) {
                bookedGoodsNumView.setText(desc);
                pcpPriceView.setVisibility(View.GONE);
                if (bookingPcpPriceView != null) {
                    // An empty or non-numeric price leaves the original price hidden. The original price
                    // is shown only when it is at least the current price, for example 99 versus
                    // 129.
                    if (PresaleHelper.isNotBelow(product.getPcpPrice(), product.getpPrice())) {
                        // The price text is the yangjiao string resource followed by the raw pcp
                        // price string.
                        bookingPcpPriceView.setText(context.getString(com.jingdong.common.R.string.yangjiao) + product.getPcpPrice());
                        bookingPcpPriceView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // With no description, the booked-count text is cleared in both outcomes, so text
                // from an earlier bind does not remain.
                if (PresaleHelper.isNotBelow(product.getPcpPrice(), product.getpPrice())) {
                    pcpPriceView.setText(context.getString(com.jingdong.common.R.string.yangjiao) + product.getPcpPrice());
                    pcpPriceView.setVisibility(View.VISIBLE);
                    bookedGoodsNumView.setText("");
                } else {
                    bookedGoodsNumView.setText("");
                    pcpPriceView.setVisibility(View.GONE);
                }
            }
            //按钮
            if("0".equals(product.presaleStatus)){ //待下单
                // presaleStatus "0" is checked before stock, so it always gets the grey outlined
                // waiting button, whatever realStock says.
                buttonView.setBackgroundResource(R.drawable.babel_bg_ffffff_stroke_cccccc);
                buttonView.setTextColor(0xff666666);
                buttonView.setText(context.getString(R.string.babel_product_await_order));
            } else if("Y".equals(product.realStock)) {
                // In stock: the button is filled with the configured colour, falling back to
                // 0xFFF02B2B when parseColor cannot use the configured value.
                buttonView.setBackgroundColor(ColorUtils.parseColor(product.p_waresConfigEntity.buttonBackgroundColor, 0xFFF02B2B));
                buttonView.setTextColor(Color.WHITE);

                if ("1".equals(product.presaleStatus)){
                    // The server's bookingPriceInfo text is used only when advanceDeposit is 1 and
                    // the text is non-empty. Otherwise psDps is formatted into the min-price
                    // string.
                    if (product.p_waresConfigEntity.advanceDeposit == 1 && !TextUtils.isEmpty(product.bookingPriceInfo)) {
                        buttonView.setText(product.bookingPriceInfo);
                    }else{
                        buttonView.setText(context.getString(R.string.babel_product_min_price_to_book, product.psDps));
                    }
                }else if("2".equals(product.presaleStatus)){
                    buttonView.setText(context.getString(R.string.babel_product_on_sale));
                }
            }else if("N".equals(product.realStock)){ //无货
                //无货遮罩
                productImage.setSoldOutState(false,false,true);
                // realStock "N" has already switched the sold-out overlay on above; the button
                // turns grey with the sold-out text.
                buttonView.setBackgroundColor(context.getResources().getColor(R.color.c_D7D7D7));
                buttonView.setTextColor(Color.WHITE);
                buttonView.setText(context.getString(R.string.babel_product_sold_out));
            }

            //颜色
            setBackgroundColor(ColorUtils.parseColor(product.p_waresConfigEntity.cardColor, 0xFFFFFFFF));
            // Fallbacks when parsing fails: black title, 0xFFF0250F main price, 0xFF999999 for all
            // four secondary texts; the card background set just above falls back to white.
            nameView.setTextColor(ColorUtils.parseColor(product.p_waresConfigEntity.titleColor, 0xFF000000));
            priceView.setTextColor(ColorUtils.parseColor(product.p_waresConfigEntity.mainPriceColor, 0xFFF0250F));
            peopleNumView.setTextColor(ColorUtils.parseColor(product.p_waresConfigEntity.assistPriceColor, 0xFF999999));
            bookedGoodsNumView.setTextColor(ColorUtils.parseColor(product.p_waresConfigEntity.assistPriceColor, 0xFF999999));
            bookingPcpPriceView.setTextColor(ColorUtils.parseColor(product.p_waresConfigEntity.assistPriceColor, 0xFF999999));
            pcpPriceView.setTextColor(ColorUtils.parseColor(product.p_waresConfigEntity.assistPriceColor, 0xFF999999));
        } else if ("bookingProduct_1".equals(product.p_templateAndStyleId)) {
            //价格展示部分
            PriceUtils.showPrice(priceView, product.getpPrice(), 0.625f);
            //人数展示
            peopleNumView.setText(LangUtils.tryParseInteger(product.bookingPeopleNum, 0) < 10 ? context.getString(R.string.babel_product_book_hot) : context.getString(R.string.babel_product_book_num_s, product.bookingPeopleNum));
            // The people-count text set above reads "hot" when bookingPeopleNum is below 10 or
            // fails to parse (tryParseInteger returns 0). For example, "8" or "abc" shows the hot
            // string and "25" shows the count string. The font is applied again after the text
            // change.
            FontsUtil.changeTextFont(peopleNumView);
            //按钮
            if(!"1".equals(product.bookingStatus) && !"3".equals(product.bookingStatus)){
                // Filled button for every bookingStatus except "1" and "3"; those two get the grey
                // outlined style.
                buttonView.setBackgroundColor(ColorUtils.parseColor(product.p_waresConfigEntity.buttonBackgroundColor, 0xFFF02B2B));
                buttonView.setTextColor(Color.WHITE);
            }else{
                buttonView.setBackgroundResource(R.drawable.babel_bg_ffffff_stroke_cccccc);
                buttonView.setTextColor(0xff666666);
            }
            // Starts empty, so a bookingStatus outside "1" to "4" leaves the button blank.
            String buttonText = "";
            if("2".equals(product.bookingStatus)){//开启约定
                buttonText = context.getString(R.string.babel_product_go_book);
            }else if("3".equals(product.bookingStatus)){//待开抢
                buttonText = context.getString(R.string.babel_product_await_panic_buying);
            }else if("4".equals(product.bookingStatus)){//可购买
                buttonText = context.getString(R.string.babel_product_on_sale);
                // Statuses "4" and "1" clear the people-count text set above.
                peopleNumView.setText("");
            }else if("1".equals(product.bookingStatus)){//未开启约定
                peopleNumView.setText("");
                buttonText = context.getString(R.string.babel_product_await_book);
            }
            buttonView.setText(buttonText);

            //颜色
            setBackgroundColor(ColorUtils.parseColor(product.p_waresConfigEntity.cardColor, 0xFFFFFFFF));
            nameView.setTextColor(ColorUtils.parseColor(product.p_waresConfigEntity.titleColor, 0xFF000000));
            priceView.setTextColor(ColorUtils.parseColor(product.p_waresConfigEntity.mainPriceColor, 0xFFF0250F));
            // The booking template colours people count with peopleNumColor, whereas the presale
            // template uses assistPriceColor.
            peopleNumView.setTextColor(ColorUtils.parseColor(product.p_waresConfigEntity.peopleNumColor, 0xFF999999));
        }

        // "bookingProduct_1" reports as "Babel_Booking"; every other template id, including
        // unhandled ones, reports as "Babel_PreSale".
        String eventIdInternal = product.p_templateAndStyleId.equals("bookingProduct_1") ? "Babel_Booking" : "Babel_PreSale";

        // Each bind replaces the click listener. It carries the sku, picture, name, click URL and
        // exposure tracking built from the event id, srv and the activity and page ids.
        setOnClickListener(new ClickActionBuilder(context, product.skuId).setImageAndName(product.pictureUrl, product.name).setClickUrl(product.clickUrl).setTrackParams(TrackParams.ExpoRequestBuilder.create(eventIdInternal, product.srv).setPageInfo(product.p_activityId, product.p_pageId).build()).build());
    }
}
