/*
 * Binds a pre-sale product entity onto a list item and shows one of three price layouts:
 * differential pricing, deposit, or normal. bindViews looks up the child views inside their
 * containers and marks the reference prices with a strike-through. bindData relies on those
 * fields. It sends an exposure event, sets the image and the button from presaleStatus and
 * realStock, picks the price layout, applies the configured colors last, and ends with bindPrices.
 * The deposit and normal layouts both use setPriceText to show either a hidden-price text or the
 * formatted price.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.price.PriceUtils;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.view.holder.presale.DifferentialPricingHolder;
import com.jd.lib.babel.view.holder.presale.PresaleHelper;
import com.jd.lib.babel.view.view.ProductImageView;
import com.jd.lib.babel.view.view.RoundBgDrawable;
import com.jingdong.common.utils.LangUtils;
import com.jingdong.jdsdk.utils.FontsUtil;

/**
 * 预售ViewHolder
 *
 */
public final class PreSaleHolder extends BabelProductHolder {

    private ProductImageView imageView;
    /**
     * Lives inside the differential-pricing container and shows the presale count text from
     * PresaleHelper.
     */
    private TextView bookedGoodsNumber;
    private TextView bookedNumber;
    private TextView bookingPrice;
    private TextView bookingPriceInfo;
    private TextView pPrice;
    /**
     * Deposit-layout counterpart of bookedNumber, with the same presale count text.
     */
    private TextView bookedNumberDeposit;
    private TextView panicBuyingPrice;
    private TextView pcpPrice;
    /**
     * Struck-through reference price for the normal price layout; pcpPrice and panicPcpPrice play
     * the same role in the deposit layout.
     */
    private TextView bookingPcpPrice;
    private TextView panicPcpPrice;

    /**
     * Each branch of bindData's layout choice shows one of the three price containers below and
     * hides the other two.
     */
    private View normalItemLayout;
    private View normalPriceLayout;
    private View depositLayout;
    private View preDifferentialLayout;

    public PreSaleHolder(Context context, View itemView) {
        super(context, itemView);
    }

    /**
     * Children are looked up inside their own container rather than the whole item, so each id
     * resolves within the layout that owns it.
     */
    @Override
    protected void bindViews(View itemView) {
        imageView = itemView.findViewById(R.id.babel_pre_list_img);
        normalItemLayout = itemView.findViewById(R.id.layout_babel_product_normal_item);
        nameView = itemView.findViewById(R.id.babel_pre_list_name);
        sloganView = itemView.findViewById(R.id.babel_pre_list_slogan);
        buttonView = itemView.findViewById(R.id.babel_pre_list_button);
        if (buttonView != null) {
            FontsUtil.changeTextFont(buttonView);
        }
        normalPriceLayout = itemView.findViewById(R.id.layout_babel_product_normal_price);
        depositLayout = itemView.findViewById(R.id.layout_babel_product_normal_deposit);
        preDifferentialLayout = itemView.findViewById(R.id.layout_babel_product_pre_differential_pricing);
        // Gives the progress bar inside the differential-pricing container full width and a fixed
        // 13dp height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(13));
        preDifferentialLayout.findViewById(R.id.state_progress_bar).setLayoutParams(lp);
        bookedGoodsNumber = preDifferentialLayout.findViewById(R.id.babel_pre_list_booked_goods_number);
        FontsUtil.changeTextFont(bookedGoodsNumber);
        bookedNumber = normalPriceLayout.findViewById(R.id.babel_pre_list_booked_number);
        FontsUtil.changeTextFont(bookedNumber);
        bookingPrice = normalPriceLayout.findViewById(R.id.babel_pre_list_booking_price);
        FontsUtil.changeTextFont(bookingPrice);
        bookingPriceInfo = depositLayout.findViewById(R.id.babel_pre_list_booking_price_info);
        FontsUtil.changeTextFont(bookingPriceInfo);
        pPrice = depositLayout.findViewById(R.id.babel_pre_list_pprice);
        FontsUtil.changeTextFont(pPrice);
        bookedNumberDeposit = depositLayout.findViewById(R.id.babel_pre_list_booked_number_deposit);
        FontsUtil.changeTextFont(bookedNumberDeposit);
        panicBuyingPrice = depositLayout.findViewById(R.id.babel_pre_list_panic_buying_price);
        pcpPrice = depositLayout.findViewById(R.id.babel_pre_list_pcpPrice);
        FontsUtil.changeTextFont(pcpPrice, 4098);
        pcpPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); // 加中划线  并抗锯齿
        bookingPcpPrice = normalPriceLayout.findViewById(R.id.babel_pre_list_booking_pcpPrice);
        FontsUtil.changeTextFont(bookingPcpPrice, 4098);
        bookingPcpPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); // 加中划线  并抗锯齿
        panicPcpPrice = depositLayout.findViewById(R.id.babel_pre_list_panic_pcpPrice);
        FontsUtil.changeTextFont(panicPcpPrice, 4098);
        panicPcpPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); // 加中划线  并抗锯齿

    }

    /**
     * Runs in a fixed order: exposure, image and button, bindBase, price layout, then colors. The
     * color step reads panicBuyingPrice visibility that the layout step has just set.
     */
    public void bindData(@NonNull ProductEntity entity) {

        //预售曝光
        try {
            // Any exception from sending the exposure is swallowed, so a missing service manager
            // or exposure failure never stops the item from rendering.
            entity.p_serviceManager.sendExpo("Babel_PreSaleExpo", entity.expoSrv);
        } catch (Exception ex) { }

        if (entity != null && imageView != null) {
            // Only the exact string "#ffffff" removes the image background. Any other value,
            // including "#FFFFFF" or null, paints it opaque white.
            if ("#ffffff".equals(entity.p_waresConfigEntity.cardColor)) {
                imageView.setBackgroundDrawable(null);
            } else {
                imageView.setBackgroundColor(0xffffffff);
            }
            imageView.loadImage(entity.pictureUrl);
            // A going-start item gets the going-start label instead of the usual corner label from
            // PriceUtils.
            if (entity.isPreSaleGoingStart()) {
                imageView.setRankLabel(context.getString(R.string.babel_product_corner_label_going_start));
            } else {
                PriceUtils.setCornerLabel(entity, imageView);
            }
        }
        nameView.setText(entity.getName());

        if (this.imageView != null && buttonView != null) {
            // presaleStatus "0" always shows the await-order button and ignores stock. Deposit
            // items get a grey filled button, the others a white outlined one.
            if ("0".equals(entity.presaleStatus)) {
                this.imageView.setSoldOutState(false, false, false);
                if (entity.p_waresConfigEntity.advanceDeposit == 1) {
                    buttonView.setText(context.getString(R.string.babel_product_await_order));
                    buttonView.setBackgroundColor(0xffd7d7d7);
                    buttonView.setTextColor(0xffffffff);
                } else {
                    buttonView.setText(context.getString(R.string.babel_product_await_order));
                    buttonView.setTextColor(0xff666666);
                    buttonView.setBackgroundResource(R.drawable.babel_bg_ffffff_stroke_cccccc);
                }
            } else if ("Y".equals(entity.realStock)) {
                // For status "1", the go-order text needs both a deposit item and a non-empty
                // bookingPriceInfo. Otherwise the button shows the booking text formatted with
                // psDps.
                if ("1".equals(entity.presaleStatus)) {
                    if (entity.p_waresConfigEntity.advanceDeposit == 1 && !TextUtils.isEmpty(entity.bookingPriceInfo)) {
                        buttonView.setText(context.getString(R.string.babel_product_go_order));
                    } else {
                        buttonView.setText(context.getString(R.string.babel_product_min_price_to_book, entity.psDps));
                    }
                } else if ("2".equals(entity.presaleStatus)) {
                    buttonView.setText(context.getString(R.string.babel_product_on_sale));
                }
                // Statuses other than "1" and "2" keep the previous button text here but still get
                // the in-stock colors.
                this.imageView.setSoldOutState(false, false, false);
                buttonView.setBackgroundColor(ColorUtils.parseColor(entity.p_waresConfigEntity.buttonBackgroundColor, 0xfff02b2b));
                buttonView.setTextColor(0xffffffff);
                buttonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            } else {
                // Any status other than "0" without realStock "Y" is treated as sold out. The
                // third argument turns on the image's sold-out state.
                this.imageView.setSoldOutState(false, false, true);
                buttonView.setText(context.getString(R.string.babel_product_sold_out));
                buttonView.setBackgroundColor(0xffd7d7d7);
                buttonView.setTextColor(0xffffffff);
            }
        }

        bindBase(entity);

        // swPsSt "Y" selects the differential-pricing layout and limits the name to one line. For
        // example, null or "N" falls through to the deposit or normal layout with two lines.
        if (!TextUtils.isEmpty(entity.swPsSt) && entity.swPsSt.equals("Y")) {
            normalPriceLayout.setVisibility(View.GONE);
            preDifferentialLayout.setVisibility(View.VISIBLE);
            depositLayout.setVisibility(View.GONE);
            View differentialPricing = preDifferentialLayout.findViewById(R.id.babel_pre_list_differential_pricing);
            // A new DifferentialPricingHolder is created on each bind and fills the nested view
            // from the entity.
            new DifferentialPricingHolder(differentialPricing).bind(entity);
            bookedGoodsNumber.setText(PresaleHelper.getPresaleText(context, entity));
            bookedGoodsNumber.setTextColor(ColorUtils.parseColor(entity.p_waresConfigEntity.peopleNumColor, 0xff999999));
            nameView.setLines(1);
        } else {
            nameView.setLines(2);
            // advanceDeposit 1 selects the deposit layout. Its contents then depend on
            // presaleStatus "0", "1" or "2".
            if (entity.p_waresConfigEntity.advanceDeposit == 1) {
                normalPriceLayout.setVisibility(View.GONE);
                preDifferentialLayout.setVisibility(View.GONE);
                depositLayout.setVisibility(View.VISIBLE);
                // Status "0" draws the deposit label in grey with a grey rounded outline.
                if ("0".equals(entity.presaleStatus)) {
                    bookingPriceInfo.setTextColor(0xffcccccc);
                    bookingPriceInfo.setBackgroundDrawable(new RoundBgDrawable(2, 0xffcccccc));
                    bookingPriceInfo.setText(entity.bookingPriceInfo);

                } else if ("1".equals(entity.presaleStatus)) {
                    // With no configured button color, status "1" uses the red outlined drawable.
                    // Otherwise the parsed color, falling back to 0xfff02b2b, is used for both the
                    // outline and the text.
                    if (TextUtils.isEmpty(entity.p_waresConfigEntity.buttonBackgroundColor)) {
                        bookingPriceInfo.setBackgroundResource(R.drawable.babel_bg_fff4f4_stroke_f02b2b);
                        bookingPriceInfo.setTextColor(0xfff02b2b);
                    } else {
                        int backgroundColor = ColorUtils.parseColor(entity.p_waresConfigEntity.buttonBackgroundColor, 0xfff02b2b);
                        bookingPriceInfo.setBackgroundDrawable(new RoundBgDrawable(2, backgroundColor));
                        bookingPriceInfo.setTextColor(backgroundColor);
                    }
                    bookingPriceInfo.setText(entity.bookingPriceInfo);
                } else if ("2".equals(entity.presaleStatus)) {
                    // Status "2" replaces the deposit texts with the panic-buying price. INVISIBLE
                    // keeps their space, so the layout does not shift.
                    bookingPriceInfo.setVisibility(View.INVISIBLE);
                    pPrice.setVisibility(View.INVISIBLE);
                    bookedNumberDeposit.setVisibility(View.INVISIBLE);
                    panicBuyingPrice.setVisibility(View.VISIBLE);
                    setPriceText(entity, panicBuyingPrice);
                }

                // Resets every visibility that a status "2" bind on this same holder would have
                // changed. Without it, a reused item would keep the panic-buying layout.
                if (!"2".equals(entity.presaleStatus)) {
                    bookingPriceInfo.setVisibility(View.VISIBLE);
                    setPriceText(entity, pPrice);
                    bookedNumberDeposit.setText(PresaleHelper.getPresaleText(context, entity));
                    pPrice.setVisibility(View.VISIBLE);
                    bookedNumberDeposit.setVisibility(View.VISIBLE);
                    panicBuyingPrice.setVisibility(View.GONE);

                    // The struck-through price appears only when it is not below the current
                    // price. For example, pPrice "99" and pcpPrice "129" shows it, and "129" with
                    // "99" hides it. A null or non-numeric price also hides it.
                    if (pcpPrice != null && PresaleHelper.isNotBelow(entity.getPcpPrice(), entity.getpPrice())) {
                        pcpPrice.setText(context.getString(com.jingdong.common.R.string.yangjiao) + entity.getPcpPrice());
                        pcpPrice.setVisibility(View.VISIBLE);
                    } else {
                        pcpPrice.setVisibility(View.GONE);
                    }
                    // Outside status "2", the panic-buying reference price is always hidden.
                    panicPcpPrice.setVisibility(View.GONE);

                } else {
                    // In status "2", the same not-below rule as above decides whether the
                    // struck-through price appears, but on panicPcpPrice.
                    if (panicPcpPrice != null && PresaleHelper.isNotBelow(entity.getPcpPrice(), entity.getpPrice())) {
                        panicPcpPrice.setText(context.getString(com.jingdong.common.R.string.yangjiao) + entity.getPcpPrice());
                        panicPcpPrice.setVisibility(View.VISIBLE);
                    } else {
                        panicPcpPrice.setVisibility(View.GONE);
                    }
                    pcpPrice.setVisibility(View.GONE);
                }


            } else if (normalPriceLayout != null) {
                depositLayout.setVisibility(View.GONE);
                preDifferentialLayout.setVisibility(View.GONE);
                normalPriceLayout.setVisibility(View.VISIBLE);
                bookedNumber.setText(PresaleHelper.getPresaleText(context, entity));
                setPriceText(entity, bookingPrice);

                if (bookingPcpPrice != null && PresaleHelper.isNotBelow(entity.getPcpPrice(), entity.getpPrice())) {
                    bookingPcpPrice.setText(context.getString(com.jingdong.common.R.string.yangjiao) + entity.getPcpPrice());
                    bookingPcpPrice.setVisibility(View.VISIBLE);
                } else {
                    bookingPcpPrice.setVisibility(View.GONE);
                }
            }
        }

        // Colors are applied after the layout choice to all price views, shown or hidden. The
        // second argument of each parseColor call is the fallback color.
        normalItemLayout.setBackgroundColor(ColorUtils.parseColor(entity.p_waresConfigEntity.cardColor, 0xffffffff));
        nameView.setTextColor(ColorUtils.parseColor(entity.p_waresConfigEntity.titleColor, 0xff000000));
        sloganView.setTextColor(ColorUtils.parseColor(entity.p_waresConfigEntity.sloganColor, 0xfff02b2b));
        bookingPrice.setTextColor(ColorUtils.parseColor(entity.p_waresConfigEntity.mainPriceColor, 0xfff0250f));
        pPrice.setTextColor(ColorUtils.parseColor(entity.p_waresConfigEntity.mainPriceColor, 0xfff0250f));
        // panicBuyingPrice only becomes visible in the status "2" deposit case, so it is only
        // recolored then.
        if (panicBuyingPrice.getVisibility() == View.VISIBLE) {
            panicBuyingPrice.setTextColor(ColorUtils.parseColor(entity.p_waresConfigEntity.mainPriceColor, 0xfff0250f));
        }

        bookedNumberDeposit.setTextColor(ColorUtils.parseColor(entity.p_waresConfigEntity.peopleNumColor, 0xff999999));
        bookedNumber.setTextColor(ColorUtils.parseColor(entity.p_waresConfigEntity.peopleNumColor, 0xff999999));
        bookingPcpPrice.setTextColor(ColorUtils.parseColor(entity.p_waresConfigEntity.assistPriceColor, 0xff999999));
        pcpPrice.setTextColor(ColorUtils.parseColor(entity.p_waresConfigEntity.assistPriceColor, 0xff999999));
        panicPcpPrice.setTextColor(ColorUtils.parseColor(entity.p_waresConfigEntity.assistPriceColor, 0xff999999));

        // bindPrices runs last, after all the texts and colors above are set.
        bindPrices(entity);
    }

    /**
     * hidePsP "1" shows bpt, with the hide-price string resource passed to LangUtils.getString as
     * the alternative. Any other value, including null, formats getpPrice() through
     * PriceUtils.applyPrice with 0.625f.
     */
    private void setPriceText(ProductEntity mEntity, TextView priceTV){
        if("1".equals(mEntity.hidePsP)){
            priceTV.setText(LangUtils.getString(mEntity.bpt,context.getString(R.string.babel_product_pre_sale_hide_price_text)));
        }else{
            PriceUtils.applyPrice(priceTV, mEntity.getpPrice(), 0.625f);
        }
    }

    @Override
    protected String getExposurePageName(String pagePath) {
        // Fixed exposure page name; pagePath is ignored.
        return "Babel_PreSale";
    }

    @Override
    protected String getClickPageName(String pagePath) {
        // Always returns null for the click page name, whatever pagePath is.
        return null;
    }
}
