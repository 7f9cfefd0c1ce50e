/*
 * Shows a product picture with three overlays: a corner label, a sold-out image and a belt, all
 * inflated from one layout in initView and then driven by setters from binding code. Each setter
 * changes only its own overlay. The corner label holds one child view at a time, because
 * setRankLabel, setTagLabel and setPriceView each clear it before adding their own view, so the
 * last of them called wins. beltShown, set only by showBelt, changes how updateBelt and
 * updateBeltCompact treat the flag they are given.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.AccessibilityUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.ImageUtils;
import com.jd.lib.babel.common.utils.view.CornerLabel;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.model.entity.ShopFieldConfig;
import com.jd.lib.babel.view.view.flexible.FlexiblePriceView4;
import com.jingdong.common.utils.ImageUtil;
import com.jingdong.jdsdk.utils.FontsUtil;

public class ProductImageView extends FrameLayout {

    private SimpleDraweeView productImage;
    private CornerLabel cornerLabel;
    private SimpleDraweeView soldOutImage;
    private BeltView beltView;
    private Context context;
    /**
     * Stays false until showBelt runs. While it is false, the update methods force the belt to
     * show whatever flag they receive.
     */
    private boolean beltShown = false;

    public ProductImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public ProductImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * Runs in both constructors, so every child field is set before any setter can run. The
     * context is kept for the string lookups in setSoldOutState.
     */
    private void initView(Context context) {
        this.context = context;
        ImageUtil.inflate(context, R.layout.babel_product_image_layout, this);
        this.productImage = this.findViewById(R.id.iv_babel_product_img);
        this.cornerLabel = this.findViewById(R.id.babel_product_corner_label);
        this.soldOutImage = this.findViewById(R.id.iv_babel_product_sold_out);
        this.beltView = this.findViewById(R.id.beltView);
    }

    public final void loadImage(String url) {
        ImageUtils.displayImage(this.productImage, url);
    }

    public final void showBelt() {
        beltView.setVisibility(VISIBLE);
        beltShown = true;
    }

    public final void setBeltFlag(boolean flag) {
        beltView.setFlag(flag);
    }

    public final void setImageAspectRatio(float ratio) {
        this.productImage.setAspectRatio(ratio);
    }

    public final void dimImage() {
        // Color.parseColor reads the string as ARGB with an alpha of 05 out of FF, so this lays a
        // very faint black tint over the picture.
        this.productImage.setColorFilter(Color.parseColor("#05000000"));
    }

    public final void loadImageWithBackground(String url, boolean whiteBackground) {
        ImageUtils.displayImage(this.productImage, url);
        // The else branch removes any background, so a reused view does not keep the white from an
        // earlier bind.
        if (whiteBackground) {
            this.productImage.setBackgroundColor(Color.WHITE);
        } else {
            this.productImage.setBackgroundDrawable(null);
        }
    }

    public final void setCornerLabel(int position, String roundText, String cornerText, String cornerUrl) {
        this.cornerLabel.setLabel(position, roundText, cornerText, cornerUrl);
    }

    /**
     * Shows a two-line label built from text of the form "ab#cd"; clears the label otherwise.
     */
    public final void setRankLabel(String textOne) {
        // String.split drops trailing empty parts, so "ab#" gives one part and falls through to
        // clearing the label. "a#b#c" passes the check and uses only "a" and "b".
        if (!TextUtils.isEmpty(textOne) && textOne.contains("#") && textOne.split("#").length >= 2) {
            String firstLine = textOne.split("#")[0];
            String secondLine = textOne.split("#")[1];
            // Each line must have one or two characters. For example, "12#34" passes and becomes
            // "12" over "34", while "123#4" clears the label.
            if (firstLine.length() <= 2 && secondLine.length() <= 2 && firstLine.length() != 0 && secondLine.length() != 0) {
                TextView view = new TextView(cornerLabel.getContext());
                // Width matches the parent, height is 0 and weight is 17, so the text fills the
                // box.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 17.0F);
                params.gravity = Gravity.CENTER;
                view.setLayoutParams(params);
                view.setLines(2);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.WHITE);
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
                view.setIncludeFontPadding(false);
                view.setText(firstLine + "\n" + secondLine);
                FontsUtil.changeTextFont(view);
                // The width is measured after the font change, so it reflects the font actually
                // drawn. Only the first line is checked against 60 scaled px, which fits inside
                // the 68 px wide box. Wider text skips the box and the label is cleared.
                if (view.getPaint().measureText(firstLine) <= DimenUtils.toScaledPx(60.0F)) {
                    LinearLayout layout = new LinearLayout(cornerLabel.getContext());
                    layout.setLayoutParams(new FrameLayout.LayoutParams(DimenUtils.toScaledPx(68.0F),
                            DimenUtils.toScaledPx(66.0F), Gravity.CENTER));
                    layout.setBackgroundColor(-872415232);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setGravity(Gravity.CENTER);
                    layout.addView(view);
                    // Clears the label first, so children set earlier do not stay on the label.
                    cornerLabel.removeAllViews();
                    cornerLabel.addView(layout);
                    return;
                }
            }
        }
        // Reached by every input that fails a check, so a label that cannot be shown never leaves
        // an older label in place.
        cornerLabel.removeAllViews();
    }

    public final void setTagLabel(String leftText, String textFromColor, String textToColor) {
        // Clears first, so an empty leftText leaves the corner label empty.
        cornerLabel.removeAllViews();
        if (!TextUtils.isEmpty(leftText)) {
            TextView view = new TextView(cornerLabel.getContext());
            boolean empty = TextUtils.isEmpty(textFromColor);
            int endColor = -223966;
            int startColor = -716522;
            // The custom gradient is used only when both colors are non-empty. Each parsed value
            // gets its default color as the second argument.
            if (!empty && !TextUtils.isEmpty(textToColor)) {
                startColor = ColorUtils.parseColor(textFromColor, -716522);
                endColor = ColorUtils.parseColor(textToColor, -223966);
            }
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
            // GradientDrawable reads the eight values as x/y pairs for the top-left, top-right,
            // bottom-right and bottom-left corners, so only the bottom-right corner is rounded, by
            // 5 dp.
            drawable.setCornerRadii(new float[]{0.0F, 0.0F, 0.0F, 0.0F, DimenUtils.dpToPx(5.0F),
                    DimenUtils.dpToPx(5.0F), 0.0F, 0.0F});
            view.setBackgroundDrawable(drawable);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
            view.setText(leftText);
            view.setTextColor(Color.WHITE);
            // The right padding is 4 dp, 1 dp more than the left, and the bottom gets 1 dp while
            // the top gets none.
            view.setPadding(DimenUtils.dpToPx(3.0F), 0, DimenUtils.dpToPx(4.0F), DimenUtils.dpToPx(1.0F));
            cornerLabel.addView(view);
            return;
        }
        cornerLabel.removeAllViews();
    }

    /**
     * Always replaces the corner label with a freshly bound price view. Explicit layout params are
     * used only for the "product_banner_1" template when the view reports a non-default size and a
     * config exists; every other case adds the view with default params.
     */
    public final void setPriceView(ProductEntity product) {
        cornerLabel.removeAllViews();
        FlexiblePriceView4 view = new FlexiblePriceView4(cornerLabel.getContext());
        view.setLabelType(3);
        view.bindData(product);
        if ("product_banner_1".equals(product.p_templateAndStyleId)) {
            FrameLayout.LayoutParams params = null;
            if (!view.isDefaultSize()) {
                ShopFieldConfig config = view.getShopFieldConfig(product);
                if (config != null) {
                    // Example: picWidth 100 and picHeight 50 give height = dp(30) and ratio 2;
                    // with 1 px per dp the params are 60 by 30. picHeight 0 makes the ratio
                    // infinite or NaN.
                    int height = DimenUtils.dpToPx(config.picHeight.intValue() * 0.6F);
                    float ratio = (float) config.picWidth.intValue() / config.picHeight.intValue();
                    float scaledHeight = height;
                    params = new FrameLayout.LayoutParams((int) (ratio * scaledHeight), (int) scaledHeight);
                }
            }
            if (params != null) {
                cornerLabel.addView(view, params);
                return;
            }
        }
        cornerLabel.addView(view);
    }

    public final void setSoldOutState(boolean isBlackSoldOut, boolean isSoldOut, boolean isGreySoldOut) {
        // The checks run in priority order: black, then grey, then plain sold out. For example,
        // isSoldOut and isGreySoldOut both true show the grey image. The black and plain images
        // share one accessibility string, and grey uses another. With all three flags false, the
        // image is hidden.
        if (isBlackSoldOut) {
            this.soldOutImage.setImageResource(R.drawable.babel_sold_out_black_bg);
            AccessibilityUtils.setContentDescription(this.soldOutImage, this.context.getResources().getString(R.string.babel_normal_product_sold_out));
            this.soldOutImage.setVisibility(VISIBLE);
        } else if (isGreySoldOut) {
            this.soldOutImage.setImageResource(R.drawable.babel_sold_out_gray_bg);
            AccessibilityUtils.setContentDescription(this.soldOutImage, this.context.getResources().getString(R.string.babel_product_sold_out));
            this.soldOutImage.setVisibility(VISIBLE);
        } else if (isSoldOut) {
            this.soldOutImage.setImageResource(R.drawable.babel_out_of_stock);
            AccessibilityUtils.setContentDescription(this.soldOutImage, this.context.getResources().getString(R.string.babel_normal_product_sold_out));
            this.soldOutImage.setVisibility(VISIBLE);
        } else {
            this.soldOutImage.setVisibility(GONE);
        }
    }

    public final void updateBelt(boolean expectedBeltShown, int discount, String priceTop, String priceRight, String restrictionTop, String restrictionRight, String battery, String cpu) {
        // Before showBelt, beltShown is false, so the flag always becomes true. After showBelt, a
        // false argument stays false and hides the belt content through bindBelt.
        expectedBeltShown = !this.beltShown || expectedBeltShown;
        beltView.bindBelt(expectedBeltShown, discount, priceTop, priceRight, restrictionTop, restrictionRight, battery, cpu);
    }

    public final void updateBeltCompact(boolean expectedBeltShown, int discount, String camera, String battery, String price, String brand, String os) {
        // Same flag rule as updateBelt, forwarded to the compact belt binding.
        expectedBeltShown = !this.beltShown || expectedBeltShown;
        beltView.bindCompactBelt(expectedBeltShown, discount, camera, battery, price, brand, os);
    }

}
