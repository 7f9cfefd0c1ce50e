/*
 * Shows a vertical tab of two single-line labels, a title over a subtitle, whose text colour
 * follows the tab's selection state. initViews builds both labels and seeds default colours.
 * setData then replaces the texts, applies the normal colour at once, may replace the selected
 * colour, and restyles fonts and sizes only when a new non-empty style code arrives. onSelected
 * and onUnselected, overriding LinearLayoutTab, repaint both labels with whichever stored colour
 * is current, so they pick up colours set by setData.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.AccessibilityUtils;
import com.jd.lib.babel.common.utils.ColorValidator;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.view.LinearLayoutTab;
import com.jingdong.jdsdk.utils.FontsUtil;

/**
 * 秒杀导航tab
 */
public class BabelMiaoShaTab extends LinearLayoutTab {

    private TextView titleText;
    private TextView subtitleText;

    /**
     * Colours applied by onUnselected and onSelected; they start as resource colours in initViews,
     * and setData can overwrite them.
     */
    private int normalColor;
    private int selectedColor;
    /**
     * Last style code that was applied; null until setData receives a non-empty style, and
     * compared there to skip restyling.
     */
    private String style;


    public BabelMiaoShaTab(Context context) {
        super(context);
        initViews();
    }

    public BabelMiaoShaTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    protected final void onSelected() {
        titleText.setTextColor(selectedColor);
        subtitleText.setTextColor(selectedColor);
    }

    @Override
    protected final void onUnselected() {
        titleText.setTextColor(normalColor);
        subtitleText.setTextColor(normalColor);
    }


    /**
     * Both labels share one LayoutParams instance, have font padding off and get 1dp padding on
     * their facing sides, which sets the gap between the two lines.
     */
    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleText = new TextView(getContext());
        titleText.setIncludeFontPadding(false);
        titleText.setPadding(0, 0, 0, DimenUtils.dpToPx(1));
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleText, layoutParams);

        subtitleText = new TextView(getContext());
        subtitleText.setIncludeFontPadding(false);
        subtitleText.setPadding(0, DimenUtils.dpToPx(1), 0, 0);
        subtitleText.setSingleLine();
        subtitleText.setEllipsize(TextUtils.TruncateAt.END);
        addView(subtitleText, layoutParams);

        normalColor = getResources().getColor(com.jingdong.common.R.color.black);
        selectedColor = getResources().getColor(com.jingdong.common.R.color.c_F02B2B);
    }

    public final void setData(String style, String titleText, String subtitleText, String selectedColor, String normalColor) {
        this.titleText.setText(titleText);
        this.subtitleText.setText(subtitleText);

        // The current normal colour is passed as the fallback, and the result is applied to both
        // labels right away, whatever the selection state.
        this.normalColor = ColorUtils.parseColor(normalColor, this.normalColor);
        this.titleText.setTextColor(this.normalColor);
        this.subtitleText.setTextColor(this.normalColor);

        // An invalid string leaves the previous selected colour in place; a string that passes the
        // validator but fails Color.parseColor falls back to the c_F02B2B resource.
        if (ColorValidator.isValid(selectedColor)) {
            try {
                this.selectedColor = Color.parseColor(selectedColor);
            } catch (Exception e) {
                this.selectedColor = getResources().getColor(R.color.c_F02B2B);
            }
        }
        // With an empty style, the fonts and sizes from the last applied style stay as they are.
        if (TextUtils.isEmpty(style)) {
            return;
        }
        // Restyling runs only when the style differs from the stored one, so repeated calls with
        // the same code skip it; any code other than 2, 3, 4 or 5 is stored but changes no font or
        // size.
        if (TextUtils.isEmpty(this.style) || !this.style.equals(style)) {
            this.style = style;
            // Styles 2 and 3 pair a 10dp title with a larger subtitle in font variant 4097 (16dp
            // and 13dp); styles 4 and 5 put the large 16dp 4097 text in the title instead.
            if (this.style.equals("2")) {
                FontsUtil.changeTextFont(this.titleText);
                this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                FontsUtil.changeTextFont(this.subtitleText, 4097);
                this.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // subtitleText here is the String parameter, not the view, so the description is
                // the raw text followed by the babel_time_fen string; since this block runs only
                // on a style change, later calls with the same style leave that description
                // unchanged.
                AccessibilityUtils.setContentDescription(this.subtitleText, subtitleText + getContext().getResources().getString(R.string.babel_time_fen));
            } else if (this.style.equals("4")) {
                FontsUtil.changeTextFont(this.titleText, 4097);
                this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                FontsUtil.changeTextFont(this.subtitleText);
                this.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                // As in style 2, but the description goes on the title, which holds the large text
                // in this style.
                AccessibilityUtils.setContentDescription(this.titleText, titleText + getContext().getResources().getString(R.string.babel_time_fen));
            } else if (this.style.equals("3")) {
                FontsUtil.changeTextFont(this.titleText);
                this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                FontsUtil.changeTextFont(this.subtitleText, 4097);
                this.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            } else if (this.style.equals("5")) {
                FontsUtil.changeTextFont(this.titleText, 4097);
                this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                FontsUtil.changeTextFont(this.subtitleText);
                this.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            }
        }
    }


}
