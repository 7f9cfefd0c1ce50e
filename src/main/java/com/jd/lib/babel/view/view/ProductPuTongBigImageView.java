/*
 * Builds a product card with a large picture, name, price, a slogan or comments line, a coupon
 * strip, a cart button and a look-same or look-similar button. It works in two steps: initView
 * inflates the layout and collects the child views for a template, then bindData fills them from a
 * ProductEntity, so initView must run first. bindData sends exposure reports, picks the middle row
 * by template ("shangpin_putong_0" for slogan or comments, "shangpin_putong_9" for the coupon
 * strip), and places the price view below that row. Colors and options come from the product's
 * p_waresConfigEntity, which bindData expects to be non-null. entity keeps the last bound product
 * so sendClickMta can read its tracking data.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.base.ExpoEvent;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.TextColorUtils;
import com.jd.lib.babel.common.utils.price.PriceUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.CouponConfigEntity;
import com.jd.lib.babel.model.entity.CouponEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.model.track.TrackParams;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jd.lib.babel.floor.ExposureService;
import com.jd.lib.babel.view.view.flexible.FlexiblePriceView4;
import com.jd.lib.babel.view.view.price.AuctionPrice;
import com.jd.lib.babel.view.view.price.PriceGroup;
import com.jd.lib.babel.view.view.price.PutongPriceView;
import com.jd.lib.babel.view.view.price.SkuLouPrice;
import com.jingdong.app.util.image.JDDisplayImageOptions;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 大图普通商品样式
 */
public class ProductPuTongBigImageView extends RelativeLayout implements FloorBindable {

    private ProductImageView productImageView;
    private TextView nameText;
    private TextView sloganText;
    private TextView commentsText;
    private RelativeLayout couponLayout;
    private SimpleDraweeView couponImage;
    private TextView couponText;
    private TextView gainText;
    private SimpleDraweeView cartImage;
    private TextView similarText;
    private PriceGroup priceGroup;
    /**
     * Used as the picture's aspect ratio, width over height, when the long-picture option is on,
     * so the picture is taller than it is wide.
     */
    private float longPicRatio = (float) 0.78;
    /**
     * Set by initView. bindData reads it to choose the middle row and passes it to the price
     * group.
     */
    private String template;
    ProductEntity entity;
    Context context;

    public ProductPuTongBigImageView(Context context) {
        this(context, null);
    }

    public ProductPuTongBigImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Stores only the context. No child views exist until initView inflates the layout.
     */
    public ProductPuTongBigImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    public final void initView(final String template) {
        this.template = template;
        LayoutInflater.from(this.context).inflate(R.layout.babel_product_normal_big_img, this);
        setPadding(0, 0, 0, DimenUtils.dpToPx(8));
        this.productImageView = this.findViewById(R.id.babel_product_normal_img);
        // showBelt also sets the picture view's beltShown, so later updateBelt calls keep their
        // flag instead of forcing the belt on.
        this.productImageView.showBelt();
        this.productImageView.setBeltFlag(true);
        this.nameText = this.findViewById(R.id.tv_babel_product_normal_name);

        this.sloganText = this.findViewById(R.id.slogan_tv);
        this.commentsText = this.findViewById(R.id.tv_babel_product_normal_comments_count);
        this.couponLayout = this.findViewById(R.id.coupon_rl);
        this.couponImage = this.findViewById(R.id.coupon_image);
        // FIT_XY stretches the coupon background to fill the strip whatever the image's
        // proportions.
        this.couponImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.couponText = this.findViewById(R.id.coupon_tv);
        this.gainText = this.findViewById(R.id.gain_tv);
        this.cartImage = this.findViewById(R.id.iv_babel_product_normal_cart);
        this.similarText = this.findViewById(R.id.look_same_btn);
        // The four price views are bundled so that priceGroup.bind can handle them together.
        // bindData later sets the layout params of priceGroup.priceView.
        this.priceGroup = new PriceGroup(
                (PutongPriceView) this.findViewById(R.id.bp_price),
                (FlexiblePriceView4) this.findViewById(R.id.custom_price_label),
                (SkuLouPrice) this.findViewById(R.id.babel_product_normal_skulous_price),
                (AuctionPrice) this.findViewById(R.id.babel_product_normal_auction_price)
        );
    }


    @Override
    public final void bindData(@NonNull BabelExtendEntity extendEntity) {
        // The caller must pass a ProductEntity, or this cast throws ClassCastException.
        final ProductEntity product = (ProductEntity) extendEntity;
        entity = product;

        // The two service calls run only when a service manager is attached. The EventBus post
        // below runs on every bind regardless.
        if (product.p_serviceManager != null) {
            product.p_serviceManager.sendExpo("Babel_CommonExpo", product.expoSrv);
            ExposureService serviceManager = product.p_serviceManager;
            getContext();
            serviceManager.sendClientExposal(product.clientExposalUrl);
        }
        EventBus.getDefault().post(new ExpoEvent("send_expo_srv", product.p_babelId, product.expoSrv));

        PriceUtils.bindImage(product, this.productImageView, true);
        PriceUtils.bindName(product, this.nameText);
        this.priceGroup.bind(product, template, false);

        // The price row is 20 dp high and left-aligned with the name. A BELOW rule is added only
        // in the two known templates, so any other template gets no vertical rule.
        RelativeLayout.LayoutParams priceParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DimenUtils.dpToPx(20));
        priceParams.addRule(RelativeLayout.ALIGN_LEFT, this.nameText.getId());

        if ("shangpin_putong_0".equals(template)) {
            String slogan = product.getSlogan();
            // A slogan of "1-1" or "1" shows the tag text. Otherwise a comment config of 1 shows
            // the comments line. Otherwise the slogan becomes INVISIBLE, which keeps its space so
            // the price row below it does not move.
            if ("1-1".equals(slogan) || "1".equals(slogan)) {
                this.sloganText.setVisibility(VISIBLE);
                this.commentsText.setVisibility(GONE);
                this.sloganText.setText(product.tag);
            } else if (1 == product.getCommentConfig()) {
                this.sloganText.setVisibility(GONE);
                this.commentsText.setVisibility(VISIBLE);
                String totalComments = "";
                if (!TextUtils.isEmpty(product.commentCount)) {
                    totalComments = String.format(this.context.getResources().getString(R.string.babel_product_whole_comments_count), product.commentCount);
                }
                String goodRate = "";
                if (!TextUtils.isEmpty(product.goodRate)) {
                    goodRate = String.format(this.context.getResources().getString(R.string.babel_product_good_comments_rate), product.goodRate);
                }
                // Falls back to the total alone when the combined text is too wide. For example, a
                // measured width of 250 px against a limit of 230 px shows only the total. If both
                // strings are empty, the text is a single space.
                int maxWidth = DimenUtils.toScaledPx(230);
                int width = this.commentsText == null ? 0 : (int) this.commentsText.getPaint().measureText(totalComments + " " + goodRate);
                if (width > maxWidth) {
                    this.commentsText.setText(totalComments);
                } else {
                    this.commentsText.setText(totalComments + " " + goodRate);
                }
            } else {
                this.sloganText.setVisibility(INVISIBLE);
                this.commentsText.setVisibility(GONE);
            }
            this.sloganText.setTextColor(ColorUtils.parseColor(product.p_waresConfigEntity.sloganColor, -1037525));
            this.commentsText.setTextColor(ColorUtils.parseColor(product.p_waresConfigEntity.commentColor, -8092540));
            // INVISIBLE keeps the strip's space. Removing the listener stops a hidden strip from
            // reacting to a tap left over from an earlier bind.
            this.couponLayout.setVisibility(INVISIBLE);
            this.couponLayout.setOnClickListener(null);
            priceParams.addRule(RelativeLayout.BELOW, this.sloganText.getId());
        } else if ("shangpin_putong_9".equals(template)) {
            this.sloganText.setVisibility(INVISIBLE);
            this.commentsText.setVisibility(GONE);
            CouponEntity coupon = product.couponInfo;
            if (!CouponEntity.isCouponInfoLegal(coupon)) {
                this.couponLayout.setVisibility(INVISIBLE);
                this.couponLayout.setOnClickListener(null);
            } else {
                this.couponLayout.setVisibility(VISIBLE);
                PriceUtils.bindCoupon(this.couponLayout, product, new CouponClickListener(this));
            }
            // The coupon text is set whenever a coupon exists, even when the strip is hidden
            // because the coupon failed the legality check.
            if (coupon != null) {
                this.couponText.setText(coupon.couponText);
            }
            CouponConfigEntity couponConfigEntity = null;
            // Any exception while reading the config leaves it null, which takes the
            // default-background branch below.
            try {
                couponConfigEntity = product.p_waresConfigEntity.couponConfig;
            } catch (Exception e) {
            }
            if (couponConfigEntity != null) {
                // A remote image is loaded only for bgStyle "1" with a non-empty URL, and the
                // local drawable is shown if that load fails. Every other case uses the local
                // drawable directly. Text colors change only when a config exists.
                if ("1".equals(couponConfigEntity.bgStyle)) {
                    if (!TextUtils.isEmpty(couponConfigEntity.picUrl)) {
                        JDDisplayImageOptions options = new JDDisplayImageOptions();
                        options.showImageOnFail(R.drawable.babel_coupon_textview_bg);
                        JDImageUtils.displayImage(product.p_waresConfigEntity.couponConfig.picUrl,
                                this.couponImage, options, false);
                    } else {
                        this.couponImage.setImageResource(R.drawable.babel_coupon_textview_bg);
                    }
                } else {
                    this.couponImage.setImageResource(R.drawable.babel_coupon_textview_bg);
                }
                this.gainText.setTextColor(ColorUtils.parseColor(product.p_waresConfigEntity.couponConfig.textColor, -1039089));
                this.couponText.setTextColor(ColorUtils.parseColor(product.p_waresConfigEntity.couponConfig.textColor, -1039089));
            } else {
                this.couponImage.setImageResource(R.drawable.babel_coupon_textview_bg);
            }
            priceParams.addRule(RelativeLayout.BELOW, this.couponLayout.getId());
        }
        this.priceGroup.priceView.setLayoutParams(priceParams);

        this.setBackgroundColor(ColorUtils.parseColor(product.p_waresConfigEntity.cardColor, Color.WHITE));
        this.nameText.setTextColor(ColorUtils.parseColor(product.p_waresConfigEntity.titleColor, Color.BLACK));
        TextColorUtils.setTintColor(this.cartImage, ColorUtils.parseColor(product.p_waresConfigEntity.cartBackgroundColor, -1039089));

        PriceUtils.bindCornerLabel(this.productImageView, product);

        // Any non-empty value other than "0" switches to the long ratio. An empty or "0" value
        // keeps the picture square at 1.0.
        if (!TextUtils.isEmpty(product.p_waresConfigEntity.showLongPic) && !"0".equals(product.p_waresConfigEntity.showLongPic)) {
            this.productImageView.setImageAspectRatio(longPicRatio);
        } else {
            this.productImageView.setImageAspectRatio(1.0f);
        }
        // Values other than 0, 1 and 2 leave the button's text, listener and visibility as an
        // earlier bind set them.
        if (product.p_waresConfigEntity.similar == 0) {
            this.similarText.setVisibility(GONE);
        } else if (product.p_waresConfigEntity.similar == 1) {
            this.similarText.setText(context.getString(R.string.babel_look_same));
            this.similarText.setOnClickListener(new LookSameClickListener(this, product));
            this.similarText.setVisibility(VISIBLE);
        } else if (product.p_waresConfigEntity.similar == 2) {
            this.similarText.setText(context.getString(R.string.babel_look_similar));
            this.similarText.setOnClickListener(new LookSimilarClickListener(this, product));
            this.similarText.setVisibility(VISIBLE);
        }

        // The detail click carries both extension_id and jsp, while the cart click below carries
        // only jsp.
        HashMap<String, String> clientParams = new HashMap<String, String>();
        clientParams.put("extension_id", product.extension_id);
        clientParams.put("jsp", product.jsonSrv);
        PriceUtils.bindClick(this, product, TrackParams.ExpoRequestBuilder.create("Babel_CommonDetails", product.srv).setPageInfo(product.p_activityId, product.p_pageId).setExtParams(clientParams).build());
        PriceUtils.bindCart(this.cartImage, product);
        HashMap<String, String> cartParams = new HashMap<String, String>();
        cartParams.put("jsp", product.jsonSrv);
        PriceUtils.bindCartClick(this.cartImage, product, TrackParams.ExpoRequestBuilder.create("Babel_CommonCart", product.srv).setPageInfo(product.p_activityId, product.p_pageId).setExtParams(cartParams).build());
    }

    /**
     * Reports a click event with the product's tracking data, adding "jud" when given.
     */
    static void sendClickMta(ProductPuTongBigImageView view, String eventId, String jud) {
        try {
            // A null parse result is replaced by an empty object, so the event is still sent. Any
            // exception, such as bad JSON or an unbound entity, is printed and no event is sent.
            JDJSONObject object = (JDJSONObject) JDJSON.parse(view.entity.jsonSrv);
            if (object == null) {
                object = new JDJSONObject();
            }
            // "jud" is added only when it is non-empty, so the tracking JSON is otherwise passed
            // on unchanged.
            if (!TextUtils.isEmpty(jud)) {
                object.put("jud", jud);
            }
            JDMtaUtils.onClick(view.getContext(), eventId, view.entity.p_activityId, object.toJSONString(), view.entity.p_pageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
