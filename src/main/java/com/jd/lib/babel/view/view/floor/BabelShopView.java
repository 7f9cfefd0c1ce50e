/*
 * Builds one shop floor in one of four layouts, picked by the style name given to the second
 * constructor: styles 0 and 4 inflate XML layouts, while styles 1 and 2 build a title row, a row
 * of three images and a slogan line in code. initView must run before update, because it creates
 * the views that update fills. update casts the entity to ShopEntity. It fills styles 0 to 2
 * through bindContent and style 4 through version4, and both of these start with bindShopInfo. The
 * view fields are shared by all styles and each initView method reassigns them, so a field a style
 * never assigns stays null and the bind code checks for that.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.base.contract.BabelFloorComponent;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.ShopEntity;
import com.jd.lib.babel.model.entity.TplCfgEntity;
import com.jd.lib.babel.view.view.BabelShopProduct3Col;
import com.jingdong.common.BaseActivity;
import com.jingdong.common.entity.JumpEntity;
import com.jingdong.common.login.LoginUserBase;
import com.jingdong.common.login.LoginUserHelper;
import com.jingdong.common.utils.BitmapKit;
import com.jingdong.common.utils.ImageUtil;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.common.utils.JumpUtil;
import com.jingdong.common.utils.ShopUtil;
import com.jingdong.corelib.utils.Log;
import com.jingdong.jdsdk.utils.DPIUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通用店铺模板
 */
public class BabelShopView extends LinearLayout implements BabelFloorComponent {

    /**
     * Horizontal inset in pixels, set to 10dp in init. It is used in every width calculation
     * below.
     */
    private int padding;
    /**
     * Kept from the constructor and used for inflation and page jumps. followShop also casts it to
     * BaseActivity.
     */
    Context context;

    //店铺模板类型
    private String style;

    /**
     * Copied from shopEntity.p_tplConfig on each update. When it is null, every show flag is
     * treated as off, apart from the style 4 logo and name checks.
     */
    TplCfgEntity tplConfig;
    /**
     * Set by update and read later by the follow Runnable, so that Runnable sees the entity bound
     * most recently.
     */
    ShopEntity shopEntity;
    // 商品相关
    private BabelShopProduct3Col product3Col;
    /**
     * Shown only in style 4 when there are at least three related products.
     */
    private View relatedContainer;

    //图片相关
    private SimpleDraweeView bigImg;//主图
    /**
     * In style 4 this field holds the follow heart icon, not a product image.
     */
    SimpleDraweeView smallImg1;//副图一
    private SimpleDraweeView smallImg2;//副图二

    //店铺信息
    private SimpleDraweeView logoImg;
    private TextView nameText;//店铺名称
    private TextView sloganText;//店铺广告语
    private TextView labelText;//店铺头衔
    private TextView btnText;//店铺入口按钮

    /**
     * Assigned only in initView4, so the code that touches it is limited to the style 4 branches.
     */
    private View followArea;

    //副标题
    SimpleDraweeView auxImg;//副标题图片
    TextView attentionText;//关注数
    LinearLayout auxLayout;
    private SimpleDraweeView couponImg;//优惠券图标

    /**
     * Static counter shared by every instance. It supplies the view ids that the RelativeLayout
     * rules in styles 1 and 2 refer to.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);
    //标题及图片的尺寸控制
    RelativeLayout titleView;//标题部分
    RelativeLayout titleLayout;//标题—内容部分
    RelativeLayout.LayoutParams bigImgParams;
    RelativeLayout.LayoutParams smallImg1Params;
    RelativeLayout.LayoutParams smallImg2Params;
    /**
     * Side length in pixels of the square main image. Each initView method works it out from the
     * screen width.
     */
    int bigImgSize;
    int smallImgSize;
    /**
     * Drawing width in pixels that the images of the current style must share.
     */
    float contentWidth;
    //图片间距
    private int gap = 0;

    /**
     * Used when inflated from XML. style stays unset here, so only the second constructor selects
     * a layout.
     */
    public BabelShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * The name must be one of the four shopping_guide style names for initView and update to build
     * and bind anything.
     */
    public BabelShopView(Context context, String name) {
        super(context);
        this.context = context;
        this.style = name;
        init();
    }

    /**
     * dip2px turns dp into pixels for the current density. For example, at a density of 3 the gap
     * is 15 px and the padding is 30 px.
     */
    private void init() {
        if (Log.D) Log.d("MMMMM", "BabelShopView init");
        gap = DPIUtil.dip2px(5);
        padding = DPIUtil.dip2px(10);
    }

    /**
     * Any other style name builds nothing, and the param argument is ignored.
     */
    @Override
    public final void initView(String param) {
        if (Log.D) Log.d("MMMMM", "initView style : "+style);
        switch (style) {
            case "shopping_guide_0":
                initView0();
                break;
            case "shopping_guide_1":
                initView1();
                break;
            case "shopping_guide_2":
                initView2();
                break;
            case "shopping_guide_4":
                initView4();
                break;
            default:
                break;
        }
    }

    /**
     * Rebinds the same views on every call and replaces the click listener each time.
     */
    @Override
    public final void update(@NonNull BabelExtendEntity extendEntity) {
        if (Log.D) Log.d("MMMMM", "update");
        shopEntity = (ShopEntity) extendEntity;
        tplConfig = shopEntity.p_tplConfig;
        if ("shopping_guide_0".equals(style)) {
            bindContent();
        } else if ("shopping_guide_1".equals(style)) {
            bindContent();
        } else if ("shopping_guide_2".equals(style)) {
            bindContent();
        } else if ("shopping_guide_4".equals(style)) {
            version4();
        }

        // jump is captured now, so a click uses the jump from the latest update even if the entity
        // later changes.
        final JumpEntity jump = shopEntity.jump;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jump == null) {
                    return;
                }
                // A type other than these three cases does nothing on click. The search and native
                // cases also stop quietly when their sub-entity is null.
                switch (jump.type) {
                    case JumpEntity.JUMP_TYPE_SHOP:
                        ShopUtil.startShopFronTabPage(context, jump.des);
                        break;
                    case JumpEntity.JUMP_TYPE_SEARCH:
                        if (jump.searchShopEntity == null) {
                            return;
                        }
                        ShopUtil.gotoShopSearchPage(context, jump.searchShopEntity.venderId, jump.searchShopEntity.keyword);
                        break;
                    case JumpEntity.JUMP_TYPE_NATIVE:
                        if (jump.nativeEntity == null) {
                            return;
                        }
                        JumpUtil.startPageJump(context, jump.nativeEntity.nativeParam, jump.nativeEntity.nativeTarget);
                        break;
                }
            }

        });
    }

    /**
     * Inflates into this view and then resizes the three images so that the small pair on the
     * right stacks to the main image's height.
     */
    private void initView0() {
        ImageUtil.inflate(context, R.layout.babel_shop_two_item, this);
        bigImg = findViewById(R.id.babel_shop_big_img);
        smallImg1 = findViewById(R.id.babel_shop_small_img1);
        smallImg2 = findViewById(R.id.babel_shop_small_img2);
        logoImg = findViewById(R.id.babel_shop_logo);
        couponImg = findViewById(R.id.babel_shop_coupon);
        auxImg = findViewById(R.id.babel_shop_aux_pic);
        nameText = findViewById(R.id.babel_shop_name);
        attentionText = findViewById(R.id.babel_shop_attention);
        labelText = findViewById(R.id.babel_shop_label);
        auxLayout = findViewById(R.id.babel_shop_aux_layout);
        // Subtraction binds tighter than the shift, so the result is half of (screen minus both
        // paddings minus the gap). For example, (1080 - 60 - 15) >> 1 gives 502.
        contentWidth = DPIUtil.getWidth() - (padding << 1) - gap >> 1;
        // 根据大框的比例 计算小图和大图的尺寸关系
        bigImgSize = (int) Math.floor((contentWidth - DPIUtil.dip2px(6)) / 323f * 216);
        // Continuing the example with dip2px(6) = 18: the main image is floor(484 / 323 * 216) =
        // 323, and the small images are 502 - 18 - 323 = 161.
        smallImgSize = (int) Math.floor(contentWidth - DPIUtil.dip2px(6) - bigImgSize);

        bigImgParams = new RelativeLayout.LayoutParams(bigImgSize, bigImgSize);
        bigImgParams.rightMargin = DPIUtil.dip2px(2);
        bigImg.setLayoutParams(bigImgParams);
        // Each small image is one pixel shorter than it is wide. Together with the top margin
        // below, this keeps the column height equal to bigImgSize.
        smallImg1Params = new RelativeLayout.LayoutParams(smallImgSize, smallImgSize - 1);
        smallImg1Params.addRule(RelativeLayout.RIGHT_OF, R.id.babel_shop_big_img);
        smallImg1.setLayoutParams(smallImg1Params);
        smallImg2Params = new RelativeLayout.LayoutParams(smallImgSize, smallImgSize - 1);
        smallImg2Params.addRule(RelativeLayout.RIGHT_OF, R.id.babel_shop_big_img);
        smallImg2Params.addRule(RelativeLayout.BELOW, R.id.babel_shop_small_img1);
        // The column is (161 - 1) * 2 + (323 - 322 + 2) = 323, which matches the main image.
        smallImg2Params.topMargin = (bigImgSize - (smallImgSize * 2) + 2);
        smallImg2.setLayoutParams(smallImg2Params);
    }

    /**
     * Builds the title, then a row with one large image on the left and two stacked small images
     * aligned to the right, then the slogan. The row is added after the title and before the
     * slogan, so that is their vertical order.
     */
    private void initView1() {
        initTitle();
        RelativeLayout contentLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.setPadding(padding, 0, padding, 0);
        contentLayout.setLayoutParams(params);
        // For example, 1080 - 60 - 6 gives 1044. The 2dp subtracted here is the space left between
        // the main image and the right column.
        contentWidth = DPIUtil.getWidth() - padding * 2 - DPIUtil.dip2px(2);
        // floor(1044 / 676 * 452) = 698, which makes the small images 1044 - 698 = 346.
        bigImgSize = (int) Math.floor(contentWidth / 676f * 452);
        smallImgSize = (int) Math.floor(contentWidth - bigImgSize);
        bigImg = new SimpleDraweeView(getContext());
        // An id is required because smallImg2's BELOW rule refers to smallImg1 by id. The
        // generated ids come from nextViewId.
        bigImg.setId(nextViewId());
        bigImgParams = new RelativeLayout.LayoutParams(bigImgSize, bigImgSize);
        bigImg.setLayoutParams(bigImgParams);
        smallImg1 = new SimpleDraweeView(getContext());
        smallImg1.setId(nextViewId());
        smallImg1Params = new RelativeLayout.LayoutParams(smallImgSize, smallImgSize);
        smallImg1Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        smallImg1.setLayoutParams(smallImg1Params);
        smallImg2 = new SimpleDraweeView(getContext());
        smallImg2.setId(nextViewId());
        smallImg2Params = new RelativeLayout.LayoutParams(smallImgSize, smallImgSize);
        smallImg2Params.addRule(RelativeLayout.BELOW, smallImg1.getId());
        smallImg2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // 698 - 692 = 6 px, so the two small images plus this margin stack exactly to the main
        // image's height.
        smallImg2Params.topMargin = (bigImgSize - (smallImgSize * 2));
        smallImg2.setLayoutParams(smallImg2Params);

        setOrientation(LinearLayout.VERTICAL);
        addView(titleView);
        contentLayout.addView(bigImg);
        contentLayout.addView(smallImg1);
        contentLayout.addView(smallImg2);
        addView(contentLayout);
        createSloganText();
        addView(sloganText);
        // 白色背景
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Builds the title, then three equal squares in one row, then the slogan.
     */
    private void initView2() {
        initTitle();
        RelativeLayout contentLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.setPadding(padding, 0, padding, 0);
        contentLayout.setLayoutParams(params);
        // For example, 1080 - 60 - 30 = 990, so each square is floor(990 / 3) = 330.
        contentWidth = DPIUtil.getWidth() - padding * 2 - DPIUtil.dip2px(5) * 2;
        bigImgSize = (int) Math.floor(contentWidth / 3f);
        bigImg = new SimpleDraweeView(getContext());
        bigImg.setId(nextViewId());
        bigImgParams = new RelativeLayout.LayoutParams(bigImgSize, bigImgSize);
        bigImgParams.rightMargin = DPIUtil.dip2px(5);
        bigImg.setLayoutParams(bigImgParams);

        smallImg1 = new SimpleDraweeView(getContext());
        smallImg1.setId(nextViewId());
        smallImg1Params = new RelativeLayout.LayoutParams(bigImgSize, bigImgSize);
        smallImg1Params.addRule(RelativeLayout.RIGHT_OF, bigImg.getId());
        // This margin absorbs the pixels that floor leaves over. In the example it is 1080 - 990 -
        // 60 - 15 = 15, so the squares and gaps fill exactly 1020 px.
        smallImg1Params.rightMargin = DPIUtil.getWidth() - (bigImgSize * 3) - (padding * 2) - DPIUtil.dip2px(5) ;
        smallImg1.setLayoutParams(smallImg1Params);
        smallImg2 = new SimpleDraweeView(getContext());
        // Placed to the right of smallImg1 and pinned to the right edge, which closes the row.
        smallImg2Params = new RelativeLayout.LayoutParams(bigImgSize, bigImgSize);
        smallImg2Params.addRule(RelativeLayout.RIGHT_OF, smallImg1.getId());
        smallImg2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        smallImg2.setLayoutParams(smallImg2Params);
        setOrientation(LinearLayout.VERTICAL);
        addView(titleView);
        contentLayout.addView(bigImg);
        contentLayout.addView(smallImg1);
        contentLayout.addView(smallImg2);
        addView(contentLayout);
        createSloganText();
        addView(sloganText);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * 初始化标题控件
     */
    private void initTitle() {
        // Inflated without a parent, so the title is added to this view later by the caller. The
        // fields found here replace any set before.
        titleView = (RelativeLayout) ImageUtil.inflate(context, R.layout.babel_shop_one_item_title, null);
        titleLayout = titleView.findViewById(R.id.babel_shop_title_relativelayout);
        auxLayout = titleView.findViewById(R.id.babel_shop_title_aux_layout);
        logoImg = titleView.findViewById(R.id.babel_shop_title_logo);
        auxImg = titleView.findViewById(R.id.babel_shop_title_aux_pic);
        nameText = titleView.findViewById(R.id.babel_shop_title_name);
        couponImg = titleView.findViewById(R.id.babel_shop_title_coupon);
        attentionText = titleView.findViewById(R.id.babel_shop_title_attention);
        labelText = titleView.findViewById(R.id.babel_shop_title_label);
        btnText = titleView.findViewById(R.id.babel_shop_title_btn);
        if ("shopping_guide_1".equals(style) || "shopping_guide_2".equals(style)) {
            // In styles 1 and 2 the title text area is narrowed to the screen width minus 205dp
            // and placed to the right of the logo. The cast requires titleLayout's params to be
            // RelativeLayout params.
            int width = DPIUtil.getWidth() - DPIUtil.dip2px(83 + 122);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
            params.width = width;
            params.leftMargin = DPIUtil.dip2px(10);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.babel_shop_title_logo);
            titleLayout.setLayoutParams(params);
        }
    }

    /**
     * 创建slogan文字view
     */
    private void createSloganText() {
        // Fixed at 39dp high and a single line, and text that does not fit is cut with an ellipsis
        // at the end. bindShopInfo later sets its text and visibility.
        sloganText = new TextView(getContext());
        sloganText.setTextColor(0xFFF02B2B);
        sloganText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        sloganText.setGravity(Gravity.CENTER);
        sloganText.setSingleLine();
        sloganText.setEllipsize(TextUtils.TruncateAt.END);
        sloganText.setHeight(DPIUtil.dip2px(39));
    }

    /**
     * 绑定数据-内容部分
     */
    private void bindContent() {
        // bindShopInfo must run first, because the aux layout check at the end reads the attention
        // visibility that it sets.
        bindShopInfo();
        // Up to the first three pictures go to the main, first small and second small images, and
        // any further pictures are ignored. With fewer pictures, the remaining views keep whatever
        // they showed before.
        if (shopEntity.hotPics != null && shopEntity.hotPics.size() > 0) {
            int length = shopEntity.hotPics.size();
            for (int i = 0; i < length; i++) {
                if (i == 0) {
                    JDImageUtils.displayImage(shopEntity.hotPics.get(i), bigImg);
                } else if (i == 1) {
                    JDImageUtils.displayImage(shopEntity.hotPics.get(i), smallImg1);
                } else if (i == 2) {
                    JDImageUtils.displayImage(shopEntity.hotPics.get(i), smallImg2);
                }
            }
        }
        if (auxImg != null) {
            if (tplConfig != null && tplConfig.showAuxPic == 1 && !TextUtils.isEmpty(shopEntity.auxPic)) {
                // Loads the sub-title picture and, once the bitmap arrives, resizes the view to
                // match the bitmap's width.
                JDImageUtils.displayImage(shopEntity.auxPic, auxImg, null, false, new BitmapKit.BitmapCallback(){
                    @Override
                    public void success(Bitmap bitmap) {
                        if (bitmap != null) {
                            float imgWidth = bitmap.getWidth();
                            // Scales the width by the bitmap's width against 128 pixels: a 256px
                            // wide bitmap gives a rate of 2, so the width is screen * 44/676 * 2.
                            float rate = imgWidth / 128;
                            int imgSize = (int) (DPIUtil.getWidth() * (44 / 676f) * rate);
                            // Inside a LinearLayout subclass, LayoutParams means
                            // LinearLayout.LayoutParams, so auxImg's parent must be a
                            // LinearLayout.
                            LayoutParams auxImgLayoutParams = (LayoutParams) auxImg.getLayoutParams();
                            auxImgLayoutParams.width = imgSize;
                            auxImg.setLayoutParams(auxImgLayoutParams);
                        }
                    }

                    // On failure nothing is changed, and the view keeps its layout width.
                    @Override
                    public void fail(Throwable throwable) {

                    }
                }, null);
            } else {
                auxImg.setVisibility(View.GONE);
            }
        }

        if (couponImg != null) {
            // The coupon icon shows only when coupon is true.
            if (tplConfig != null && tplConfig.showCps == 1 && shopEntity.coupon) {
                couponImg.setVisibility(View.VISIBLE);
            } else {
                couponImg.setVisibility(View.GONE);
            }
        }

        // The label is shortened to a weight of at most 4, where a CJK ideograph counts 1 and any
        // other character counts 0.5.
        if (labelText != null) {
            if (tplConfig != null && tplConfig.showLbl == 1 && !TextUtils.isEmpty(shopEntity.label)) {
                double textLength = 0;
                String strSource = shopEntity.label;
                for (int i = 0; i < strSource.length(); i++) {
                    String tempStr = strSource.substring(i, i + 1);
                    // 中文字符计1，其他字符计0.5
                    if (tempStr.matches("[\u4E00-\u9FA5]")) {
                        textLength += 1.0;
                    } else {
                        textLength += 0.5;
                    }
                }
                // The label is cut only when its rounded-up weight exceeds 4. For example, nine
                // Latin letters weigh 4.5 and round up to 5.
                if (Math.ceil(textLength) > 4) {
                    double cutLength = 0;
                    int index = 0;
                    strSource = shopEntity.label;
                    // The index stops at the first character that would push the weight past 4 and
                    // then steps back one. For nine Latin letters it stops at index 8 and keeps 8
                    // letters, and for five ideographs it keeps 4.
                    for (; index < strSource.length(); index++) {
                        String tempStr = strSource.substring(index, index + 1);
                        // 中文字符计1，其他字符计0.5
                        if (tempStr.matches("[\u4E00-\u9FA5]")) {
                            cutLength += 1.0;
                        } else {
                            cutLength += 0.5;
                        }
                        if (Math.ceil(cutLength) > 4) {
                            index--;
                            break;
                        }
                    }
                    if (index+1 > shopEntity.label.length()) {
                        index = shopEntity.label.length() - 1;
                    }
                    // This writes the shortened label back to the entity, so binding the same
                    // entity again starts from the cut label.
                    shopEntity.label = shopEntity.label.substring(0, index+1);
                }
                labelText.setText(shopEntity.label);
                labelText.setVisibility(View.VISIBLE);

            } else {
                labelText.setVisibility(View.GONE);
            }
        }

        // The sub-title row is hidden only when the coupon, label and attention views are all
        // hidden. These three views must be non-null whenever auxLayout is.
        if (auxLayout != null) {
            if (couponImg.getVisibility() == View.GONE && labelText.getVisibility() == View.GONE
                    && attentionText.getVisibility() == View.GONE) {
                auxLayout.setVisibility(View.GONE);
            } else {
                auxLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 绑定数据-店铺信息部分
     */
    private void bindShopInfo() {
        // Shared by bindContent and version4. For styles 0 to 2 only an empty logo or name hides
        // these views, and the showLogo and showName flags apply only to style 4.
        if (logoImg != null) {
            // For style 4 a null p_tplConfig leaves the logo shown.
            if (TextUtils.isEmpty(shopEntity.logo) || ("shopping_guide_4".equals(style) && tplConfig != null && tplConfig.showLogo == 0)) {
                logoImg.setVisibility(View.GONE);
            } else {
                // Style 0 loads the logo with extra options, and the other styles use the default
                // loader call.
                if ("shopping_guide_0".equals(style)) {
                    JDImageUtils.displayImage(shopEntity.logo, logoImg, null, false);
                } else {
                    JDImageUtils.displayImage(shopEntity.logo, logoImg);
                }
                logoImg.setVisibility(View.VISIBLE);
            }
        }

        if (nameText != null) {
            if (TextUtils.isEmpty(shopEntity.name) || ("shopping_guide_4".equals(style) && tplConfig != null && tplConfig.showName == 0)) {
                nameText.setVisibility(View.GONE);
            } else {
                nameText.setText(shopEntity.name);
                nameText.setVisibility(View.VISIBLE);
            }

        }

        if (sloganText != null) {
            if (tplConfig != null && tplConfig.showSlgn == 1 && !TextUtils.isEmpty(shopEntity.slogan)) {
                sloganText.setText(shopEntity.slogan);
                sloganText.setVisibility(View.VISIBLE);
            } else {
                sloganText.setVisibility(View.GONE);
            }
        }

        // An attention count of "0" is treated like an empty one and hides the count.
        if (attentionText != null) {
            if (tplConfig != null && tplConfig.showAttn == 1 && !TextUtils.isEmpty(shopEntity.atten) && !"0".equals(shopEntity.atten)) {
                attentionText.setText(shopEntity.atten);
                // Style 4 toggles the whole follow area instead of the text alone. version4 then
                // reads this visibility to decide whether to set the follow icon.
                if ("shopping_guide_4".equals(style)) {
                    followArea.setVisibility(View.VISIBLE);
                } else {
                    attentionText.setVisibility(View.VISIBLE);
                }
            } else {
                if ("shopping_guide_4".equals(style)) {
                    followArea.setVisibility(View.GONE);
                } else {
                    attentionText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns the current value and moves the counter on by one, wrapping to 1 after 0x00FFFFFF.
     * For example, a counter at 0x00FFFFFF returns that value and resets to 1.
     */
    private static int nextViewId() {
        for (; ; ) {
            final int result = idCounter.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            // If another thread changed the counter between the read and this call, the loop
            // retries, so concurrent callers get distinct ids until the counter wraps.
            if (idCounter.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Inflates the style 4 layout, which has a logo, name, promotion text, advert image, follow
     * area and a three-column product row.
     */
    private void initView4() {
        ImageUtil.inflate(context, R.layout.babel_shop_three_item, this);
        logoImg = findViewById(R.id.babel_shop_three_item_shop_logo);
        nameText = findViewById(R.id.babel_shop_three_item_shop_name);
        sloganText = findViewById(R.id.babel_shop_three_item_shop_promotion);
        bigImg = findViewById(R.id.babel_shop_three_item_shop_advert_image);
        smallImg1 = findViewById(R.id.babel_shop_three_item_shop_follow_heart_image);
        followArea = findViewById(R.id.babel_shop_three_item_shop_follow_bg);
        attentionText = findViewById(R.id.babel_shop_three_item_shop_follow_number);
        product3Col = (BabelShopProduct3Col) findViewById(R.id.babel_shop_three_item_3col);
        // The product row is set up here, once. Its products are bound later in version4.
        product3Col.initView("");
        relatedContainer = findViewById(R.id.babel_shop_three_item_3col_container);

    }

    /**
     * 登录后执行关注操作
     */
    private void followShop() {
        // The cast fails unless this view was created with a BaseActivity context.
        final BaseActivity activity = (BaseActivity) context;
        // The follow action is passed to executeLoginRunnable as a Runnable, and it reads venderId
        // from shopEntity when it runs.
        LoginUserHelper.getInstance().executeLoginRunnable(activity, new Runnable() {
            @Override
            public void run() {
                ShopUtil.onActionClick(activity, shopEntity.venderId);
            }
        });
    }

    /**
     * shopping_guide_4
     */
    private void version4() {
        // Runs bindShopInfo first so that followArea's visibility already reflects the attention
        // count before it is checked below.
        bindShopInfo();
        JDImageUtils.displayImage(shopEntity.pictureUrl, bigImg);
        // A logged-out user sees the unfollowed icon, and the count from bindShopInfo is left in
        // place.
        if (followArea.getVisibility() == View.VISIBLE) {
            if (!LoginUserBase.hasLogin()) {
                smallImg1.setImageResource(R.drawable.unfollowed);
            } else if ("N".equals(shopEntity.hasFollowed)) {
                smallImg1.setImageResource(R.drawable.unfollowed);
                attentionText.setText(shopEntity.atten);
            } else {
                smallImg1.setImageResource(R.drawable.followed);
                attentionText.setText(getContext().getText(R.string.babel_shop_followed));
            }
        }
        followArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                followShop();
            }
        });
        // A flag that is 1 when at least three related products exist and 0 otherwise. It controls
        // the container, the height and the binding below.
        int size = 0;

        if (shopEntity.p_relatedProducts != null && shopEntity.p_relatedProducts.size() >= 3){
            size = 1;
        }

        if (size == 0){
            relatedContainer.setVisibility(View.GONE);
        }else {
            relatedContainer.setVisibility(View.VISIBLE);
        }

        // The floor is 285dp tall with the product row and 115dp without it. These params are
        // always RelativeLayout params, whatever the parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(size != 0 ? 285 : 115));
        this.setLayoutParams(params);

        // Products are bound only when there are at least three, together with the shop entity.
        if (size > 0) {
            product3Col.bindProducts(shopEntity.p_relatedProducts, shopEntity);


        }

    }
}
