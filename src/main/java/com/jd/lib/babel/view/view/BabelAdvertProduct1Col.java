/*
 * Shows a single product card: a square image, a name of one or two lines and an optional bold
 * price, stacked in a white vertical layout over a shadow background. bind fills these views from
 * ProductData and sizes the card from the column width and the PicEntity template settings. It
 * also installs the click action and posts an exposure event on the default EventBus. The column
 * width must be set before bind, either through the two-argument constructor or through
 * setColumnWidth, because bind derives the card size from it.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.base.ExpoEvent;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.track.TrackParams.ExpoRequestBuilder;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jd.lib.babel.model.entity.personal.ProductData;
import com.jd.lib.babel.view.holder.click.ClickActionBuilder;
import com.jingdong.common.utils.JDImageUtils;

import de.greenrobot.event.EventBus;

public class BabelAdvertProduct1Col extends FrameLayout {
    private SimpleDraweeView imageView;
    private TextView nameView, priceView;
    private Context context;
    /**
     * Zero until set; binding with zero gives a card zero pixels wide and only as tall as its text
     * area.
     */
    private int columnWidth;

    public BabelAdvertProduct1Col(Context context, int columnWidth) {
        this(context, (AttributeSet) null);
        // Assigned after chaining, because the chained constructors take no width.
        this.columnWidth = columnWidth;
    }

    public BabelAdvertProduct1Col(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelAdvertProduct1Col(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.babel_swipe_shadow);
        this.context = context;
        if (getChildCount() > 0)
            removeAllViews();

        int padding = DimenUtils.dpToPx(7);
        int pricePadding = DimenUtils.dpToPx(3);
        // This 12dp bottom padding is the same 12 that bind adds to textHeight.
        setPadding(DimenUtils.dpToPx(5), 0, DimenUtils.dpToPx(5), DimenUtils.dpToPx(12));

        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setBackgroundColor(Color.WHITE);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        imageView = new SimpleDraweeView(this.context);
        // Aspect ratio 1 keeps the image square at whatever width the card's side padding leaves.
        imageView.setAspectRatio(1.f);
        imageView.setBackgroundColor(Color.WHITE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(layoutParams);
        linearLayout.addView(imageView, layoutParams);

        nameView = new TextView(this.context);
        styleTextView(nameView, padding, 12);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = padding;
        linearLayout.addView(nameView, layoutParams);

        priceView = new TextView(this.context);
        styleTextView(priceView, padding, 13);
        priceView.getPaint().setFakeBoldText(true);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = pricePadding;
        linearLayout.addView(priceView, layoutParams);

        addView(linearLayout);
    }

    /**
     * Produces single-line, end-ellipsized, centred text with no font padding; textSize is in sp
     * and the side padding in px.
     */
    private static void styleTextView(TextView textView, int padding, int textSize) {
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        textView.setTextColor(0xff1f1f1f);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setPadding(padding, 0, padding, 0);
    }

    public final void bind(final ProductData data, final PicEntity pic) {
        boolean pricePending = true;
        int nameLines = 1, showPrice = 1;
        // Without tplCfg the card keeps the defaults: one name line and a visible price.
        if (pic.tplCfg != null) {
            if (pic.tplCfg.showPrice == 0) {
                pricePending = false;
                showPrice = 0;
            }
            // Any proNameLine above 1 is capped at two lines.
            if (pic.tplCfg.proNameLine > 1) {
                nameLines = 2;
            }
        }

        nameView.clearAnimation();
        nameView.setLines(nameLines);
        nameView.setText(data.name);

        String price = "";
        // The price resource is formatted only when pPrice is present; otherwise the price row
        // gets empty text but can still be visible.
        if (!TextUtils.isEmpty(data.pPrice)) {
            price = getContext().getString(R.string.babel_product_price_text, data.pPrice);
        }
        priceView.setVisibility(showPrice != 0 ? VISIBLE : GONE);
        priceView.setText(price);

        // Text-area height in dp: 21 for one name line or 35 for two, plus 18 when the price
        // shows, plus the 12dp bottom padding. One line with a price gives 51dp; two lines without
        // a price give 47dp.
        int textHeight = 0;
        textHeight += nameLines == 1 ? 21 : 35;
        if (pricePending) {
            textHeight += 18;
        }
        textHeight += 12;

        // Replaces the params the card already had, such as the 45dp-tall ones set by
        // BabelAdvertProduct3Col, with params sized to the real text height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(columnWidth, columnWidth + DimenUtils.dpToPx(textHeight));
        layoutParams.rightMargin = DimenUtils.dpToPx(5);
        setLayoutParams(layoutParams);

        JDImageUtils.displayImage(data.pictureUrl, imageView);
        setOnClickListener(new ClickActionBuilder(getContext(), data.skuId)
                .setImageAndName(data.pictureUrl, data.name)
                .setClickUrl(data.clickUrl)
                .setTrackParams(ExpoRequestBuilder.create("Babel_CombiPd", data.srv).setPageInfo(pic.p_activityId, pic.p_pageId).build())
                .build());
        // Posted on every bind, so binding the same data again posts the event again.
        EventBus.getDefault().post(new ExpoEvent("send_expo_srv", pic.p_babelId, data.expoSrv, "Babel_CombiExpo"));
    }

    public final void setColumnWidth(int width) {
        this.columnWidth = width;
    }
}
