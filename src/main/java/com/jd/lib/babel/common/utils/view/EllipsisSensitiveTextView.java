/*
 * Marks the text for an ellipsis check whenever it changes, and on the next draw clears that mark
 * once a listener is set. onTextChanged records whether the new text is exactly a SpannedString.
 * onDraw then reads the width and padding for such text, or the last line's ellipsis count and
 * start from the layout otherwise.
 */
package com.jd.lib.babel.common.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * check ellipsis when text changed
 */
public class EllipsisSensitiveTextView extends AppCompatTextView {

  private static boolean hasEllipsis = false;
  private EllipsisListener callback;
  private boolean needsCheck = false;
  private boolean isSpanned = false;

  public float textOffset = 0f;

  public EllipsisSensitiveTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EllipsisSensitiveTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // A pending check survives any draws made while no listener is set.
    if (needsCheck && callback != null) {
      if (isSpanned) {
        getWidth();
        getPaddingLeft();
        getPaddingRight();
      } else {
        Layout layout = getLayout();
        if (layout != null) {
          int lastLine = getLineCount() - 1;
          layout.getEllipsisCount(lastLine);
          layout.getEllipsisStart(lastLine);
        }
      }

      needsCheck = false;
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // After detach, onDraw skips the check until callback is set again.
    callback = null;
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int before, int after) {
    // Compares the class name string exactly, so subclasses and SpannableString count as not
    // spanned.
    isSpanned = "class android.text.SpannedString".equals(text.getClass().toString());
    needsCheck = true;
  }

  public interface EllipsisListener {

  }
}
