/*
 * Renders one trial-product card in one of two layouts and fills it from a TrialEntity. initView
 * chooses the layout by floor id: "advert_try_0" is a big-image card of fixed height, and
 * "advert_try_2" is a list row that wraps its content. It then looks up the child views and fixes
 * the width of the supply-count box. initView must run with one of these two ids before bindData,
 * since otherwise every view field stays null. bindData sends an exposure event, rebuilds the
 * corner label, loads the picture, fills counts and name, chooses between prices and the report
 * count, styles the button by status and installs a click listener. The private getters build the
 * display strings from string resources.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.NumberFormatUtils;
import com.jd.lib.babel.common.utils.view.CornerLabel;
import com.jd.lib.babel.common.utils.view.RoundRectTextView;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.TrialEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.jdsdk.utils.FontsUtil;

public class BabelTrialView extends RelativeLayout implements FloorBindable {

    private SimpleDraweeView image;
    private CornerLabel cornerLabel;
    private TextView supplyCountView;
    private TextView nameView;
    private TextView originalPriceView;
    private TextView trialPriceView;
    private RoundRectTextView buttonView;
    private View reportIcon;
    private TextView reportCountView;

    @Override
    public final void bindData(@NonNull BabelExtendEntity entity) {
        TrialEntity trialEntity = (TrialEntity) entity;

        // Expo
        try {
            // Any exception in this chain of references, including a null group, floor entity,
            // engine or callback, is caught and ignored so that binding always continues.
            trialEntity.p_trialGroup.p_floorEntity.babelEngine.getCallback().sendExpo("Babel_TryExpo", trialEntity.expoSrv);
        } catch (Exception e) {
        }

        // 角标
        String labelText = getContext().getString(R.string.babel_advert_corner_label_trial);
        // The corner label is rebuilt on every bind, and each branch clears cornerLabel first, so
        // label views from an earlier bind never pile up.
        if (!TextUtils.isEmpty(labelText)) {
            TextView labelView = new TextView(cornerLabel.getContext());
            // Zero height with a weight makes the text fill the vertical container's height; as
            // the only child, it receives all of it.
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 17.0F);
            labelParams.gravity = Gravity.CENTER;
            labelView.setLayoutParams(labelParams);
            labelView.setLines(2);
            labelView.setGravity(Gravity.CENTER);
            labelView.setTextColor(Color.WHITE);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
            labelView.setIncludeFontPadding(false);
            labelView.setText(labelText);
            // only shown when the text fits into the label
            if (labelView.getPaint().measureText(labelText) <= DimenUtils.toPx(60.0F)) {
                LinearLayout labelContainer = new LinearLayout(cornerLabel.getContext());
                labelContainer.setLayoutParams(new FrameLayout.LayoutParams(DimenUtils.toPx(68.0F),
                        DimenUtils.toPx(66.0F), Gravity.CENTER));
                labelContainer.setBackgroundColor(0xFF508EF6);
                labelContainer.setOrientation(LinearLayout.VERTICAL);
                labelContainer.setGravity(Gravity.CENTER);
                labelContainer.addView(labelView);
                cornerLabel.removeAllViews();
                cornerLabel.addView(labelContainer);
            } else {
                cornerLabel.removeAllViews();
            }
        } else {
            cornerLabel.removeAllViews();
        }

        // 图片
        JDImageUtils.displayImage(trialEntity.pictureUrl, image);

        // 试用开始时间/已提交申请
        String supplyCountText = getSupplyCountText(trialEntity);
        // An empty result, with no supply count, start time or apply count, hides the line
        // entirely instead of leaving a blank row.
        if (TextUtils.isEmpty(supplyCountText)) {
            supplyCountView.setVisibility(View.GONE);
        } else {
            supplyCountView.setText(supplyCountText);
            supplyCountView.setVisibility(View.VISIBLE);
        }

        // 商品名
        nameView.setText(trialEntity.name);

        // 价格/试用中，已开奖
        if (trialEntity.status == 1 && trialEntity.reCount > 0) {
            updatePriceVisibility(false);
            reportCountView.setText(getReportCountText(trialEntity));
        } else {
            updatePriceVisibility(true);
            trialPriceView.setText(getTrialPriceText(trialEntity));
            // originalPrice stays 0 when PPrice is null or not a number, because the parse
            // exception is swallowed. Such values hide the original price just as zero or a
            // negative price does.
            float originalPrice = 0.0F;
            try {
                originalPrice = Float.parseFloat(trialEntity.PPrice);
            } catch (Exception e) {
            }
            if (originalPrice <= 0.0F) {
                originalPriceView.setVisibility(View.GONE);
            } else {
                originalPriceView.setText(getOriginalPriceText(trialEntity));
                originalPriceView.setVisibility(View.VISIBLE);
            }
        }

        // 按钮样式
        switch (trialEntity.status) {
            // Only statuses -1, 0 and 1 are handled, and there is no default branch. Any other
            // status leaves the button with the style and text from the previous bind. A
            // background colour of 0 is transparent, giving the outlined look for -1 and 0, while
            // 1 is filled grey with no stroke.
            case -1:
                buttonView.setBackgroundColor(0);
                buttonView.setTextColor(0xFFF02B2B);
                buttonView.setStroke(0xFFCCCCCC, 2.0F);
                buttonView.setText(getContext().getString(R.string.babel_advert_trial_not_started));
                break;
            case 0:
                buttonView.setBackgroundColor(0);
                buttonView.setTextColor(0xFFF02B2B);
                buttonView.setStroke(0xFFF02B2B, 2.0F);
                buttonView.setText(getContext().getString(R.string.babel_advert_trial_in_progress));
                break;
            case 1:
                buttonView.setBackgroundColor(0xFFD7D7D7);
                buttonView.setTextColor(0xFFFFFFFF);
                buttonView.setStroke(0, 0.0F);
                buttonView.setText(getContext().getString(R.string.babel_advert_trial_finished));
                break;
        }

        // 点击监听
        setOnClickListener(new TrialClickListener(this, trialEntity));
    }

    // 获取试用开始时间/已提交申请
    private String getSupplyCountText(TrialEntity trialEntity) {
        // Joins up to two parts: the supply count, then either the start time (status -1) or the
        // apply count (any other status). For example, with an empty supply part and status -1
        // with a start time, the result is just the start time with no separator.
        StringBuilder builder = new StringBuilder();
        String supplyCount = NumberFormatUtils.formatCount(String.valueOf(trialEntity.supplyCount));
        String applyCount = NumberFormatUtils.formatCount(String.valueOf(trialEntity.applyCount));
        if (!TextUtils.isEmpty(supplyCount)) {
            builder.append(getContext().getString(R.string.babel_advert_trial_supply_count, supplyCount));
        }
        // The separator is decided once, from whether the supply part was appended, so " / " only
        // appears between two non-empty parts.
        String sep = TextUtils.isEmpty(builder) ? "" : " / ";
        if (trialEntity.status == -1) {
            // 获取试用开始时间
            if (!TextUtils.isEmpty(trialEntity.startTime)) {
                builder.append(sep).append(trialEntity.startTime);
            }
        } else {
            // 已提交申请
            if (!TextUtils.isEmpty(applyCount)) {
                builder.append(sep).append(getContext().getString(R.string.babel_advert_trial_apply_count, applyCount));
            }
        }
        return builder.toString();
    }

    // 获取申领价格
    private String getTrialPriceText(TrialEntity trialEntity) {
        // An empty tryP yields an empty string. The trial price view still stays visible, because
        // updatePriceVisibility(true) has already run.
        return TextUtils.isEmpty(trialEntity.tryP) ? "" : getContext().getString(R.string.babel_product_price_text, trialEntity.tryP);
    }

    // 获取市价
    private String getOriginalPriceText(TrialEntity trialEntity) {
        // Called only after PPrice has parsed as a positive number, so the formatted price is
        // never built from an empty value here.
        return  getContext().getString(R.string.babel_product_price_text, trialEntity.PPrice);
    }

    // 获取开奖人数
    private String getReportCountText(TrialEntity trialEntity) {
        // If the formatted count is empty, the report view gets an empty string, although it
        // remains visible in the status-1 branch.
        String reCount = NumberFormatUtils.formatCount(String.valueOf(trialEntity.reCount));
        return TextUtils.isEmpty(reCount) ? "" : getContext().getString(R.string.babel_advert_trial_report_count, reCount);
    }

    public BabelTrialView(Context context) {
        this(context, null);
    }

    public BabelTrialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelTrialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public final void initView(String floorId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if ("advert_try_0".equals(floorId)) {
            // Big-image card: the full width with a fixed 260 dp height is set before inflating
            // into this view.
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(260.0F)));
            inflater.inflate(R.layout.babel_advert_trial_big_image, this);
            image = findViewById(R.id.babel_advert_trial_big_image_image);
            cornerLabel = findViewById(R.id.babel_advert_trial_big_image_corner_label);
            supplyCountView = findViewById(R.id.babel_advert_trial_big_image_supply_count);
            // Fixes the supply-count box width to a reference string measured with the view's own
            // paint, plus 12 dp, so the box does not change size from item to item.
            String commonShortText = getContext().getString(R.string.babel_limit889_limit8889thousand_people);
            Paint textPaint = supplyCountView.getPaint();
            float textWidth = textPaint.measureText(commonShortText);
            // The cast assumes this view's parent in the big-image layout is a LinearLayout; any
            // other parent type throws ClassCastException.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) supplyCountView.getLayoutParams();
            param.width = (int) textWidth + DimenUtils.dpToPx(12.0F);
            supplyCountView.setLayoutParams(param);
            nameView = findViewById(R.id.babel_advert_trial_big_image_name);
            originalPriceView = findViewById(R.id.babel_advert_trial_big_image_original_price);
            FontsUtil.changeTextFont(originalPriceView, 4098);
            // setFlags replaces all paint flags, so only strike-through and anti-aliasing stay set
            // on the original-price text.
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            trialPriceView = findViewById(R.id.babel_advert_trial_big_image_trial_price);
            FontsUtil.changeTextFont(trialPriceView);
            buttonView = findViewById(R.id.babel_advert_trial_big_image_button);
            reportIcon = findViewById(R.id.babel_advert_trial_big_image_report_icon);
            reportCountView = findViewById(R.id.babel_advert_trial_big_image_report_count);
        } else if ("advert_try_2".equals(floorId)) {
            // List row: the height wraps its content instead of being fixed.
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            inflater.inflate(R.layout.babel_advert_trial_list, this);
            image = findViewById(R.id.babel_advert_trial_list_image);
            cornerLabel = findViewById(R.id.babel_advert_trial_list_corner_label);
            supplyCountView = findViewById(R.id.babel_advert_trial_list_supply_count);
            String commonShortText = getContext().getString(R.string.babel_limit889_limit8889thousand_people);
            Paint textPaint = supplyCountView.getPaint();
            float textWidth = textPaint.measureText(commonShortText);
            // LayoutParams here resolves to RelativeLayout.LayoutParams through the superclass, so
            // the supply-count view must sit directly in a RelativeLayout in the list layout.
            LayoutParams param = (LayoutParams) supplyCountView.getLayoutParams();
            param.width = (int) textWidth + DimenUtils.dpToPx(12.0F);
            supplyCountView.setLayoutParams(param);
            nameView = findViewById(R.id.babel_advert_trial_list_name);
            originalPriceView = findViewById(R.id.babel_advert_trial_list_original_price);
            FontsUtil.changeTextFont(originalPriceView, 4098);
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            trialPriceView = findViewById(R.id.babel_advert_trial_list_trial_price);
            FontsUtil.changeTextFont(trialPriceView);
            buttonView = findViewById(R.id.babel_advert_trial_list_button);
            reportIcon = findViewById(R.id.babel_advert_trial_list_report_icon);
            reportCountView = findViewById(R.id.babel_advert_trial_list_report_count);
        }
    }

    /**
     * The two prices and the report pair are mutually exclusive: true shows both prices and hides
     * the icon and count, and false does the opposite. bindData may still hide the original price
     * afterwards.
     */
    private void updatePriceVisibility(boolean show) {
        originalPriceView.setVisibility(show ? VISIBLE : GONE);
        trialPriceView.setVisibility(show ? VISIBLE : GONE);
        reportIcon.setVisibility(show ? GONE : VISIBLE);
        reportCountView.setVisibility(show ? GONE : VISIBLE);
    }
}
