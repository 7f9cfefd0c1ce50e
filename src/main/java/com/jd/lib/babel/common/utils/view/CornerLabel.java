/*
 * Draws a corner badge whose look depends on a numeric type, rebuilding its children on every
 * setLabel call. setLabel maps its arguments onto applyLabel, which clears the old badge and then,
 * per type, builds a fixed-size FrameLayout from a background image plus text. It attaches that
 * frame only when the inputs pass that type's checks, so rejected input leaves the badge empty.
 * addLabelText and ellipsizeText pick a text size from the text length and break longer text onto
 * two lines, and loadRankImage picks the background for the ranking type.
 */
package com.jd.lib.babel.common.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.jdsdk.utils.FontsUtil;

/**
 * 角标相关类
 */
public class CornerLabel extends FrameLayout {

  public CornerLabel(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CornerLabel(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Sets wrap-content params on itself; params a parent supplies when adding this view replace
    // them.
    this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }


  /**
   * @param labelType  标签类型
   * @param labelTitle 标签文字，类型1时为用“#”分隔的上下两段
   * @param labelUrl   标签的图片地址
   */
  private void applyLabel(int labelType, String labelTitle, String labelUrl) {
    // Every call first clears the previous badge, so each early return below leaves nothing shown.
    this.removeAllViews();
    // TextUtils.isEmpty treats null and empty strings alike.
    if (TextUtils.isEmpty(labelTitle) && TextUtils.isEmpty(labelUrl)) return;
    switch (labelType) {
      // Two stacked lines on a black-backed image, taken from a title of the form top#bottom.
      case 1: {
        FrameLayout layout = new FrameLayout(this.getContext());
        int layoutWidth = DimenUtils.scaleByScreen(68);
        int layoutHeight = DimenUtils.scaleByScreen(66);
        layout.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight, Gravity.CENTER));
        // The frame is already built here but is never attached when the title lacks a '#'.
        if (TextUtils.isEmpty(labelTitle) || !labelTitle.contains("#")) return;
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(this.getContext());
        simpleDraweeView.setBackgroundColor(Color.BLACK);
        JDImageUtils.displayImage(
            "res:///" + R.drawable.channel_corner_label_bg_3,
            simpleDraweeView,
            null,
            false);
        simpleDraweeView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(simpleDraweeView);
        // String.split drops trailing empty parts, so 'abc#' yields one part and clears the badge,
        // while 'a#b#c' yields three and only the first two are used.
        if (labelTitle.split("#").length < 2) {
          this.removeAllViews();
          return;
        }
        String firstString = labelTitle.split("#")[0];
        String secondString = labelTitle.split("#")[1];
        // Each part must have 1 to 5 characters; for example '#abc' splits into an empty first
        // part and returns with nothing attached.
        if (firstString.length() > 5
            || secondString.length() > 5
            || firstString.length() == 0
            || secondString.length() == 0
        ) {
          return;
        }
        LinearLayout ll = new LinearLayout(this.getContext());
        ll.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);
        TextView firstText = new TextView(this.getContext());
        // These weighted params are reused for both lines, so each line takes half of the frame's
        // height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            Gravity.CENTER
        );
        lp.weight = 1;
        firstText.setLayoutParams(lp);
        firstText.setGravity(Gravity.CENTER);
        firstText.setTextColor(-1037525);
        firstText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F);
        firstText.setText(firstString);
        FontsUtil.changeTextFont(firstText);
        ll.addView(firstText);

        TextView secondText = new TextView(this.getContext());
        secondText.setLayoutParams(lp);
        secondText.setTextColor(Color.WHITE);
        secondText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F);
        secondText.setGravity(Gravity.CENTER);
        secondText.setText(secondString);
        FontsUtil.changeTextFont(secondText);
        ll.addView(secondText);
        layout.addView(ll);
        // Measured with the paint already set to 10dp and the changed font, so the check reflects
        // the drawn width before any layout pass.
        float firstWidth = firstText.getPaint().measureText(firstString);
        float secondWidth = secondText.getPaint().measureText(secondString);
        // Attached only if each line fits within 60 scaled units; otherwise the badge stays empty.
        if (firstWidth <= DimenUtils.scaleByScreen(60) && secondWidth <= DimenUtils.scaleByScreen(60)) {
          this.addView(layout);
        }
        break;
      }
      // Fixed background with up to four characters of the title; the image address is not used in
      // this type.
      case 2: {
        FrameLayout layout = new FrameLayout(this.getContext());
        int layoutWidth = DimenUtils.scaleByScreen(66);
        int layoutHeight = DimenUtils.scaleByScreen(66);
        layout.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight, Gravity.CENTER));
        if (TextUtils.isEmpty(labelTitle)) return;
        // Keeps the first four characters, so 'abcdef' becomes 'abcd' and addLabelText always gets
        // 1 to 4 characters here.
        String text = labelTitle.length() > 4 ? labelTitle.substring(0, 4) : labelTitle;
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(this.getContext());
        JDImageUtils.displayImage(
            "res:///" + R.drawable.channel_corner_label_bg_2,
            simpleDraweeView,
            null,
            false);
        simpleDraweeView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(simpleDraweeView);
        this.addLabelText(text, layout);
        this.addView(layout);
      }
      break;
      // Yellow background with the text placed along the top and sized by its length.
      case 3: {
        FrameLayout layout = new FrameLayout(this.getContext());
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(this.getContext());
        simpleDraweeView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        JDImageUtils.displayImage(
            "res:///" + R.drawable.channel_corner_label_bg_1_yellow,
            simpleDraweeView,
            null,
            false);
        layout.addView(simpleDraweeView);
        // The frame and image are built before this check, but nothing is attached when the title
        // is empty.
        if (TextUtils.isEmpty(labelTitle)) return;
        String text = labelTitle.length() > 4 ? labelTitle.substring(0, 4) : labelTitle;
        TextView addText = new TextView(this.getContext());
        addText.setLayoutParams(new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP | Gravity.CENTER_HORIZONTAL
        ));
        addText.setTextColor(Color.WHITE);
        addText.setGravity(Gravity.CENTER);
        addText.setText(text);
        addText.setIncludeFontPadding(false);
        FontsUtil.changeTextFont(addText, 4097);
        int layoutWidth = DimenUtils.scaleByScreen(66);
        int layoutHeight = DimenUtils.scaleByScreen(66);
        // These params carry no gravity, unlike the frames of the other types.
        layout.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight));
        layout.addView(addText);
        // After the empty check and four-character cut the text has 1 to 4 characters, so exactly
        // one branch below attaches the frame. Each gives the text 80% of the scaled 66 height,
        // centred horizontally, and shrinks the font as length grows: 17, 11, 10 and 9 dp.
        if (text.length() == 1) {
          addText.setLayoutParams(new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              (int) (DimenUtils.scaleByScreen(66) * 0.8),
              Gravity.CENTER_HORIZONTAL
          ));
          addText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
          addText.setGravity(Gravity.CENTER);
          this.addView(layout);
        } else if (text.length() == 2) {
          addText.setLayoutParams(new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              (int) (DimenUtils.scaleByScreen(66) * 0.8),
              Gravity.CENTER_HORIZONTAL
          ));
          addText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
          addText.setGravity(Gravity.CENTER);
          this.addView(layout);
        } else if (text.length() == 3) {
          addText.setLayoutParams(new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              (int) (DimenUtils.scaleByScreen(66) * 0.8),
              Gravity.CENTER_HORIZONTAL
          ));
          addText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
          addText.setGravity(Gravity.CENTER);
          this.addView(layout);
        } else if (text.length() == 4) {
          addText.setLayoutParams(new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              (int) (DimenUtils.scaleByScreen(66) * 0.8),
              Gravity.CENTER_HORIZONTAL
          ));
          addText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
          // Only four-character text may wrap onto two lines; it is measured at the 9dp just set,
          // because ellipsizeText reads this paint.
          addText.setText(ellipsizeText(text, addText.getPaint()));
          addText.setGravity(Gravity.CENTER);
          this.addView(layout);
        }
      }
      break;
      // Remote image from the address with optional centred text; an empty address always ends
      // with nothing attached, even when a title is given.
      case 4: {
        FrameLayout layout = new FrameLayout(this.getContext());
        int layoutWidth = DimenUtils.scaleByScreen(66);
        int layoutHeight = DimenUtils.scaleByScreen(66);
        layout.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight, Gravity.CENTER));
        if (!TextUtils.isEmpty(labelUrl)) {
          SimpleDraweeView simpleDraweeView = new SimpleDraweeView(this.getContext());
          JDImageUtils.displayImage(
              labelUrl,
              simpleDraweeView,
              null,
              false);
          simpleDraweeView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
          layout.addView(simpleDraweeView);
        }
        if (!TextUtils.isEmpty(labelTitle)) {
          // The title is not cut to four characters here; four or more characters go through
          // ellipsizeText inside addLabelText.
          this.addLabelText(labelTitle, layout);
        }
        if (TextUtils.isEmpty(labelUrl)) {
          this.removeAllViews();
        } else {
          this.addView(layout);
        }
      }
      break;
      // Ranking badge: the title picks the background through loadRankImage and is also drawn over
      // it.
      case 5: {
        if (TextUtils.isEmpty(labelTitle)) return;
        FrameLayout layout = new FrameLayout(this.getContext());
        int layoutWidth = DimenUtils.scaleByScreen(66);
        int layoutHeight = DimenUtils.scaleByScreen(66);
        layout.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, layoutHeight, Gravity.CENTER));
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(this.getContext());
        simpleDraweeView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(simpleDraweeView);
        TextView addText = new TextView(this.getContext());
        addText.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Sized in pixels from the screen-scaled value rather than in dp, and raised by the bottom
        // padding.
        addText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.scaleByScreen(26));
        addText.setPadding(0, 0, 0, DimenUtils.scaleByScreen(15));
        addText.setText(labelTitle);
        FontsUtil.changeTextFont(addText, 4097);
        layout.addView(addText);
        CornerLabel.loadRankImage(labelTitle, simpleDraweeView);
        addText.setTextColor(Color.WHITE);
        this.addView(layout);
      }
      break;
      default:
        break;
    }
  }

  /**
   * Titles '1', '2' and '3' get their own backgrounds; any other value, null included, gets the
   * last-rank image, since equals is called on the literal.
   */
  public static void loadRankImage(String label, SimpleDraweeView simpleDraweeView) {
    int drawId = R.drawable.corner_label_bg_5_rank_last;
    if ("1".equals(label)) {
      drawId = R.drawable.corner_label_bg_5_rank_top1;
    } else if ("2".equals(label)) {
      drawId = R.drawable.corner_label_bg_5_rank_top2;
    } else if ("3".equals(label)) {
      drawId = R.drawable.corner_label_bg_5_rank_top3;
    }
    JDImageUtils.displayImage(
        "res:///" + drawId,
        simpleDraweeView,
        null,
        false);
  }

  /**
   * @param iconType   标签类型，0 表示不显示
   * @param labelUrl   标签文字，类型1时为上半段
   * @param labelTitle 类型1时标签的下半段文字
   * @param themeColor 标签的图片地址
   */
  public final void setLabel(int iconType, String labelUrl, String labelTitle, String themeColor) {
    // Type 0 only clears the badge; every other type goes through applyLabel, which clears it
    // first as well.
    if (iconType == 0) {
      this.removeAllViews();
    } else if (iconType == 1) {
      // For type 1 the second and third arguments become the two lines as top#bottom, and Java
      // string concatenation turns a null part into the text 'null'; the fourth argument is passed
      // on as the image address.
      this.applyLabel(iconType, labelUrl + "#" + labelTitle, themeColor);
    } else {
      // Other types ignore the third argument and use the second as the title.
      this.applyLabel(iconType, labelUrl, themeColor);
    }
  }

  /**
   * Returns the text unchanged when it fits within 64 scaled units; otherwise it breaks after
   * three characters if those fit within 46 units, else after two, so a four-character string that
   * is too wide becomes 'abc\nd' or 'ab\ncd'. Callers pass either empty text, handled first, or at
   * least four characters, so the substrings stay in range.
   */
  private static String ellipsizeText(String string, Paint paint) {
    if (TextUtils.isEmpty(string)) {
      return "";
    }
    float result;
    result = paint.measureText(string);
    if (result <= DimenUtils.scaleByScreen(64)) {
      return string;
    } else if (paint.measureText(string.substring(0, 3)) <= DimenUtils.scaleByScreen(46)) {
      return string.substring(0, 3) + "\n" + string.substring(3);
    } else {
      return string.substring(0, 2) + "\n" + string.substring(2);
    }
  }

  /**
   * 添加标签的文字
   *
   * @param text   标签的文字
   * @param layout 标签父布局
   */
  private void addLabelText(String text, FrameLayout layout) {
    // Lengths 1, 2 and 3 get 17, 11 and 10 dp with no wrapping; every other length, empty
    // included, uses 10 dp and may be split onto two lines by ellipsizeText.
    TextView addText = new TextView(this.getContext());
    addText.setLayoutParams(new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER
    ));
    addText.setTextColor(Color.WHITE);
    addText.setGravity(Gravity.CENTER);
    // The font is set before any measuring, so ellipsizeText sees the final typeface.
    FontsUtil.changeTextFont(addText, 4097);

    if (text.length() == 1) {
      addText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
      addText.setText(text);
      layout.addView(addText);
    } else if (text.length() == 2) {
      addText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
      addText.setText(text);
      layout.addView(addText);
    } else if (text.length() == 3) {
      addText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
      addText.setText(text);
      layout.addView(addText);
    } else {
      addText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
      addText.setText(CornerLabel.ellipsizeText(text, addText.getPaint()));
      layout.addView(addText);
    }
  }

}
