/*
 * Auction price view made of a label, a bold price and a bid count. The constructor lays them out
 * in one horizontal row or, when vertical, puts the label and price in an inner row with the bid
 * count below. bindData builds an AuctionInfo from the product and fills all three texts.
 */
package com.jd.lib.babel.view.view.price;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.price.PriceUtils;
import com.jd.lib.babel.model.entity.ProductEntity;

/**
 * 拍卖价格：价签（未开始为"起拍价"，否则"当前价"）、价格，以及出价次数
 */
public class AuctionPrice extends LinearLayout {

    /**
     * Red shared by the label and the price.
     */
    static final int AUCTION_COLOR = 0xFFF0250F;

    final TextView labelView;
    final TextView priceView;
    final TextView bidView;

    public AuctionPrice(Context context) {
        this(context, null);
    }

    public AuctionPrice(Context context, AttributeSet attrs) {
        this(context, attrs, HORIZONTAL);
    }

    /**
     * Not public, so the public constructors always build the horizontal form; VERTICAL can only
     * be chosen from within the package.
     */
    AuctionPrice(Context context, AttributeSet attrs, int orientation) {
        super(context, attrs);
        setOrientation(orientation);
        setGravity(orientation == HORIZONTAL ? Gravity.BOTTOM : Gravity.LEFT);
        labelView = newText(context, 11, AUCTION_COLOR);
        priceView = newText(context, 16, AUCTION_COLOR);
        priceView.getPaint().setFakeBoldText(true);
        bidView = newText(context, 11, 0xFF999999);
        // row is the parent for the label and price: this view itself when horizontal, an inner
        // row when vertical.
        LinearLayout row = this;
        if (orientation == VERTICAL) {
            // 竖排：价签和价格一行，出价次数在下一行
            row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.BOTTOM);
            addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        row.addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        row.addView(priceView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams bidParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (orientation == HORIZONTAL) {
            // A gap is added only when the bid count sits in the same row as the price; on its own
            // line it needs none.
            bidParams.leftMargin = DimenUtils.dip2px(4f);
        }
        addView(bidView, bidParams);
    }

    private static TextView newText(Context context, int sizeDp, int color) {
        TextView view = new TextView(context);
        view.setIncludeFontPadding(false);
        view.setSingleLine();
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        view.setTextColor(color);
        return view;
    }

    public void bindData(ProductEntity product) {
        AuctionInfo info = new AuctionInfo(product);
        // The trailing space separates the label from the price.
        labelView.setText(getContext().getString(info.status == AuctionInfo.STATUS_PRE
                ? R.string.babel_auction_start_price : R.string.babel_auction_current_price) + " ");
        PriceUtils.setPriceText(priceView, info.shownPrice(), 0.625f);
        // With no bids the line is hidden entirely and takes no space.
        if (info.bidCount > 0) {
            bidView.setText(getContext().getString(R.string.babel_auction_bid, String.valueOf(info.bidCount)));
            bidView.setVisibility(View.VISIBLE);
        } else {
            bidView.setVisibility(View.GONE);
        }
    }
}
