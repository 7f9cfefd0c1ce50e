/*
 * An image view used as an add-to-cart button for one product, set up in two ordered steps.
 * initView stores the style entity and prepares background and paint for the plain, text or
 * web-picture style. updateBelt, which throws if initView has not run, binds a ProductEntity,
 * shows or hides the button, refreshes the text or image and installs a click listener carrying
 * the sku id and tracking parameters. In text style, onDraw reads the label from the product's
 * flexibleData under the style's key and draws it centred.
 */
package com.jd.lib.babel.view.view.flexible;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.TextColorUtils;
import com.jd.lib.babel.model.track.TrackParams;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FlexibleStyleEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.presenter.flexible.FlexibleView;
import com.jd.lib.babel.view.holder.CartClickListener;
import com.jingdong.app.util.image.JDDisplayImageOptions;
import com.jingdong.common.utils.JDImageUtils;

import java.util.HashMap;

/**
 * 购物车按钮
 *
 */
public class FlexibleCartButton extends SimpleDraweeView implements FlexibleView {

    /**
     * 设置组件类型
     */
    public static final int STYLE_NORMAL = 0;
    /**
     * Compared with styleEntity.style; STYLE_WEB_PIC loads an image url, STYLE_TEXT draws its
     * label in onDraw.
     */
    public static final int STYLE_TEXT = 1;
    public static final int STYLE_WEB_PIC = 2;
    /**
     * Set by updateBelt and read by onDraw; while null, onDraw draws nothing beyond the image.
     */
    private ProductEntity productEntity;
    /**
     * Centre-aligned, so the x passed to drawText is the middle of the text; colour and size are
     * only set for STYLE_TEXT.
     */
    private Paint paint = new Paint();
    private FlexibleStyleEntity styleEntity;
    /**
     * Keeps the previous image while a new one loads and shows the bundled cart drawable if
     * loading fails.
     */
    private JDDisplayImageOptions imageOptions;

    /**
     * Assigned only by the one-argument constructor, after delegation has returned; passed on to
     * CartClickListener.
     */
    private Context context;

    public FlexibleCartButton(Context context) {
        this(context, null);
        this.context = context;
    }

    public FlexibleCartButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexibleCartButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        imageOptions = new JDDisplayImageOptions().resetViewBeforeLoading(false)
                .showImageOnFail(getResources().getDrawable(R.drawable.babel_shopcar));
    }

    @Override
    public final void updateBelt(@NonNull BabelExtendEntity entity) {
        final ProductEntity productEntity = (ProductEntity) entity;
        // Rendering depends on the style, so binding data before initView is rejected.
        if (styleEntity == null) throw new IllegalStateException("Can't call updateBelt before initView");
        this.productEntity = productEntity;
        // Any state other than 1 hides the button but keeps its layout space (INVISIBLE, not GONE)
        // and leaves the previous click listener in place.
        if (this.productEntity.shoppingCartState != 1) {
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        // Without flexibleData the content is not refreshed; the click listener always is, so a
        // tap adds this product.
        if (this.productEntity.flexibleData != null) {
            switch (styleEntity.style) {
                case STYLE_TEXT:
                    // The label is read from flexibleData inside onDraw, so a redraw is all that
                    // is needed.
                    postInvalidate();
                    break;
                case STYLE_WEB_PIC:
                    String url = this.productEntity.flexibleData.get(styleEntity.key);
                    if (TextUtils.isEmpty(url)) {
                        url = "drawable://" + R.drawable.babel_shopcar;
                    }
                    JDImageUtils.displayImage(url, this, imageOptions);
                    break;
            }
        }

        // ext stays null when jsonSrv is empty, so the tracking request then carries no "jsp"
        // entry.
        HashMap<String, String> ext = null;
        if (!TextUtils.isEmpty(this.productEntity.jsonSrv)) {
            ext = new HashMap<>();
            ext.put("jsp", this.productEntity.jsonSrv);
        }
        // The listener is replaced on every bind so a tap always targets the current product; the
        // event id falls back to "Babel_AgilityCart" when the style has no srvId.
        setOnClickListener(new CartClickListener(context, this.productEntity.skuId,
                TrackParams.ExpoRequestBuilder.create(TextUtils.isEmpty(styleEntity.srvId) ? "Babel_AgilityCart" : styleEntity.srvId, this.productEntity.srv)
                        .setPageInfo(this.productEntity.p_activityId, this.productEntity.p_pageId)
                        .setExtParams(ext)
                        .build()));
    }

    @Override
    public final void initView(FlexibleStyleEntity styleEntity) {
        this.styleEntity = styleEntity;
        switch (styleEntity.style) {
            case STYLE_NORMAL:
                // 0xFFF0250F is the fallback handed to parseColor; FIT_XY stretches any image over
                // the whole button.
                TextColorUtils.applyBackgroundColor(this, ColorUtils.parseColor(styleEntity.backgroundColor, 0xFFF0250F));
                setScaleType(ScaleType.FIT_XY);
                break;
            case STYLE_TEXT:
                paint.setColor(ColorUtils.parseColor(styleEntity.textColor, 0xFFFFFFFF));
                int textSize = 14;
                // 14sp is turned into pixels by the display's font scale, e.g. a scaled density of
                // 3.0 gives 42px.
                paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
                setBackgroundColor(ColorUtils.parseColor(styleEntity.backgroundColor, 0xFFF0250F));
                break;
            // STYLE_WEB_PIC needs no setup here; its image is loaded in updateBelt.
            default:
                break;
        }
    }

    @Override
    public final void setBasement(String theme) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String cartBtnText = null != styleEntity && null != productEntity && null != productEntity.flexibleData
                ? productEntity.flexibleData.get(styleEntity.key) : null;
        // 文字按钮
        if (null != styleEntity && styleEntity.style == STYLE_TEXT && null != productEntity
                && null != productEntity.flexibleData && !TextUtils.isEmpty(cartBtnText)) {
            int swidth = getMeasuredWidth();
            int sheight = getMeasuredHeight();

            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // Centres the glyph box vertically: with top -30 and bottom 8 on a 100px view, y =
            // (100 - 8 + 30) / 2 = 61, so the box spans 31 to 69 around the middle at 50.
            canvas.drawText(cartBtnText, swidth / 2f, (sheight - fontMetrics.bottom - fontMetrics.top) / 2f, paint);
        }
    }
}
