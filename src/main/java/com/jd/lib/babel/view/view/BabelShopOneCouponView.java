/*
 * Shows one shop as a card with a background, mask, name, slogan, logo and a BabelCouponView; this
 * view listens to clicks on all five clickable parts. bindShop must run first: it stores the
 * ShopEntity that onClick and the dialog builders read. It also needs layout params already set,
 * because their width sizes the background, mask and coupon view. Clicks on shop parts open the
 * shop. A coupon click opens the shop, starts login, receives a coupon or requests the follow gift
 * coupon, depending on coupon style and state.
 */
package com.jd.lib.babel.view.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.base.ExpoEvent;
import com.jd.lib.babel.common.utils.BabelContextUtils;
import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.common.utils.ImageUtils;
import com.jd.lib.babel.model.entity.ShopEntity;
import com.jd.lib.babel.presenter.request.CouponReceiver;
import com.jd.lib.babel.presenter.request.ShopGiftCouponRequest;
import com.jd.lib.babel.presenter.callback.CouponCallback;
import com.jingdong.common.login.LoginUserBase;
import com.jingdong.common.ui.JDDialog;
import com.jingdong.common.ui.JDDialogFactory;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

/**
 * 包含商店名称、口号、背景图、logo和一个优惠劵的复合控件
 * 对应商店模块的单个商店部分
 */
public class BabelShopOneCouponView extends RelativeLayout implements View.OnClickListener {
    private View floatView;//蒙板
    private TextView shopNameText; //商店名
    private TextView shopPromoText; //口号
    private SimpleDraweeView shopBgImage;//背景图片
    private SimpleDraweeView shopLogoImage;//商店logo
    BabelCouponView couponView;//根据领券样式变化的优惠卷
    ShopEntity shopEntity;

    /**
     * One callback per view, reused for every coupon receive started from onClick and holding this
     * view.
     */
    CouponCallback couponCallback = new ShopCouponCallback(this);//领优惠卷回调接口

    @Override
    public void onClick(final View v) {
        int i = v.getId();
        // Any of the four shop parts opens the shop. The coupon branch reads
        // shopEntity.p_tplConfig, so bindShop must have run. Coupon styles other than 1 and 2 make
        // the coupon click do nothing.
        if (i == R.id.tv_shop_name || i == R.id.tv_shop_promo || i == R.id.sd_shop_bg || i == R.id.sd_shop_logo) {
            jumpToShop();
        } else if (i == R.id.couponview) {
            //点优惠卷
            switch (shopEntity.p_tplConfig.couponStyle) {
                // Style 1 receives a store coupon. With no coupon info or no discount, or with a
                // status from 1 to 4, the click opens the shop instead; status 0, a negative
                // status, or 5 and above goes on to receive.
                case 1: {
                    if (shopEntity.couponInfo == null || TextUtils.isEmpty(shopEntity.couponInfo.discount)) {
                        jumpToShop();
                        return;
                    }
                    if (shopEntity.couponInfo.status > 0 && shopEntity.couponInfo.status < 5) {//优惠卷不可领
                        jumpToShop();
                    } else {
                        // A logged-in user receives through CouponReceiver under
                        // "Babel_ShopCoupon" with the shared callback; otherwise login starts. The
                        // MTA click is reported in both cases.
                        if (LoginUserBase.hasLogin()) {
                            CouponReceiver receiver = new CouponReceiver(shopEntity.p_babelPageInfo, shopEntity.couponInfo);
                            receiver.setCallback(couponCallback);
                            receiver.receive(getContext(), "Babel_ShopCoupon");
                        } else {
                            BabelContextUtils.startLogin(getContext());
                        }

                        // MTA上报
                        JDMtaUtils.onClick(getContext(), "Babel_ShopCoupon", shopEntity.p_activityId, shopEntity.couponInfo.srv, shopEntity.p_pageId);
                    }

                    break;
                }
                // Style 2 is the follow gift. A followed shop, marked "Y" or the local "LOCAL_Y",
                // opens the shop, as does an already known giftDiscount; only an empty discount
                // triggers the gift coupon request.
                case 2: {
                    if ("Y".equals(shopEntity.hasFollowed) || "LOCAL_Y".equals(shopEntity.hasFollowed)) {//已关注
                        jumpToShop();
                    } else {
                        if (TextUtils.isEmpty(shopEntity.giftDiscount)) {//没有优惠券信息，请求优惠券信息
                            ShopGiftCouponRequest shopGiftCouponRequest = new ShopGiftCouponRequest(getContext(), shopEntity);
                            shopGiftCouponRequest.request(new ShopGiftCouponCallback(this));
                        } else {
                            jumpToShop();
                        }
                    }
                    break;
                }
            }
        }
    }

    //跳转商店
    private void jumpToShop() {
        // Without a shop or a jump target, the click is ignored and nothing is reported. Otherwise
        // the jump runs first, and the MTA click uses the jump's srv.
        if (shopEntity != null && shopEntity.jump != null) {
            BabelParamUtils.handleJump(getContext(), shopEntity.jump);

            // MTA上报
            JDMtaUtils.onClick(getContext(), "Babel_Shop", shopEntity.p_activityId, shopEntity.jump.getSrv(), shopEntity.p_pageId);
        }
    }

    public BabelShopOneCouponView(Context context) {
        this(context, null);
    }

    public BabelShopOneCouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelShopOneCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view itself, then caches the children so bindShop and onClick need no
        // further lookups.
        LayoutInflater.from(context).inflate(R.layout.babel_shop_coupon, this);
        floatView = findViewById(R.id.shop_coupon_float);
        couponView = findViewById(R.id.couponview);
        shopNameText = findViewById(R.id.tv_shop_name);
        shopPromoText = findViewById(R.id.tv_shop_promo);
        shopBgImage = findViewById(R.id.sd_shop_bg);
        shopLogoImage = findViewById(R.id.sd_shop_logo);


        //商店名字体加粗
        shopNameText.getPaint().setFakeBoldText(true);
        //优惠卷
        couponView.setOnClickListener(this);
        //商店名
        shopNameText.setOnClickListener(this);

        //商店口号
        shopPromoText.setOnClickListener(this);
        //商店背景图
        shopBgImage.setOnClickListener(this);
        //商店logo
        shopLogoImage.setOnClickListener(this);
    }

    public final void bindShop(ShopEntity entity, final String pageId, final String activityId) {
        this.shopEntity = entity;
        // The background and mask share one params object: full width, with a height equal to the
        // width in this view's layout params. For example, a card set 300px wide gets 300px tall
        // images.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getLayoutParams().width);
        //设置商店背景图和蒙版的大小
        shopBgImage.setLayoutParams(layoutParams);
        floatView.setLayoutParams(layoutParams);

        //曝光
        EventBus.getDefault().post(new ExpoEvent("send_expo_srv", this.shopEntity.p_babelId, ((ShopEntity) this.shopEntity).expoSrv, "Babel_ShopExpo"));

        // The exposure event above is posted on the default EventBus on every bind, with the
        // shop's babel id and expoSrv. The coupon view is then sized from the same width and given
        // the page and activity ids before the shop is bound into it.
        couponView.setup(getLayoutParams().width, pageId, activityId);
        couponView.bindShop(entity);

        // The name and the slogan show only when their config flag is 1. When hidden, their text
        // is also cleared, so no earlier shop's text remains.
        if (entity.p_tplConfig.showName == 1) {
            //显示名称
            shopNameText.setText(entity.name);
            shopNameText.setVisibility(View.VISIBLE);
        } else {
            shopNameText.setText("");
            shopNameText.setVisibility(View.GONE);
        }
        if (entity.p_tplConfig.showSlgn == 1) {
            //显示口号
            shopPromoText.setText(entity.subTitle);
            shopPromoText.setVisibility(View.VISIBLE);
        } else {
            shopPromoText.setText("");
            shopPromoText.setVisibility(View.GONE);
        }
        if (ImageUtils.needLoadImage(shopBgImage, entity.pictureUrl)) {
            JDImageUtils.displayImage(entity.pictureUrl, shopBgImage);
        }
        // The logo shows whenever the config enables it and the shop has one, and loads only when
        // a load is needed; otherwise it is hidden.
        if (entity.p_tplConfig.showLogo == 1 && !TextUtils.isEmpty(entity.logo)) {
            if (ImageUtils.needLoadImage(shopLogoImage, entity.logo)) {
                JDImageUtils.displayImage(entity.logo, shopLogoImage);
            }
            shopLogoImage.setVisibility(View.VISIBLE);
        } else {
            shopLogoImage.setVisibility(View.GONE);
        }
    }

    //登录引导弹窗
    Dialog createLoginDialog() {
        // Builds the login guide dialog from loginCopywrite and the two login button strings. It
        // needs bindShop to have run and a coupon guide entity in the template config; each button
        // listener receives both this view and the dialog.
        JDDialog dialog = JDDialogFactory.getInstance()
                .createJdDialogWithStyle2(getContext(), shopEntity.p_tplConfig.p_couponGuideEntity.loginCopywrite,
                        getResources().getString(R.string.babel_coupon_idengtification_dialog_left),
                        getResources().getString(R.string.babel_coupon_idengtification_dialog_right));
        dialog.setOnLeftButtonClickListener(new LoginDialogLeftListener(this, dialog));
        dialog.setOnRightButtonClickListener(new LoginDialogRightListener(this, dialog));
        return dialog;
    }

    //PLUS引导弹窗
    Dialog createPlusDialog() {
        // Same pattern for the PLUS guide, using plusCopywrite and the PLUS button strings.
        JDDialog dialog = JDDialogFactory.getInstance()
                .createJdDialogWithStyle2(getContext(), shopEntity.p_tplConfig.p_couponGuideEntity.plusCopywrite,
                        getResources().getString(R.string.babel_coupon_plus_dialog_left),
                        getResources().getString(R.string.babel_coupon_plus_dialog_right));
        dialog.setOnLeftButtonClickListener(new PlusDialogLeftListener(this, dialog));
        dialog.setOnRightButtonClickListener(new PlusDialogRightListener(this, dialog));
        return dialog;
    }
}
