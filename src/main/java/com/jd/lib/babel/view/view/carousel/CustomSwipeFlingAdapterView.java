/*
 * Sets a custom offset, scale and optional alpha for each stacked card level. When offsets or
 * scaleFactors is missing or shorter than maxVisible, both methods fall back to the superclass
 * behaviour. applyStackOffset places a card at rest for its position. applyStackProgress blends
 * each lower card between its level and the one above as the top card is dragged.
 */
package com.jd.lib.babel.view.view.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Allow developer to customize offset, scale factor and (optionally) alpha factor of cards when stacking together.
 */
public class CustomSwipeFlingAdapterView extends SwipeFlingAdapterView {

    private int[] offsets;

    private float[] scaleFactors;

    private float[] alphaFactors;

    public CustomSwipeFlingAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The array is kept by reference and indexed by stack level from 0 up to 3.
     */
    public final void setOffsets(int[] offsets) {
        this.offsets = offsets;
    }

    public final void setScaleFactors(float[] scaleFactors) {
        this.scaleFactors = scaleFactors;
    }

    public final void setAlphaFactors(float[] alphaFactors) {
        this.alphaFactors = alphaFactors;
    }

    @Override
    protected final void applyStackOffset(View view, int position) {

        if (offsets == null || offsets.length < maxVisible ||
                scaleFactors == null || scaleFactors.length < maxVisible) {
            super.applyStackOffset(view, position);
            return;
        }

        // Positions outside 0 to maxVisible-1 are left as they are.
        if (position < 0 || position >= maxVisible) {
            return;
        }

        // Levels past 3 share index 3; for example, position 5 with maxVisible 6 uses offsets[3].
        final int offsetIndex = position > 3 ? 3 : position;

        if (isVertical) {
            view.offsetTopAndBottom(offsets[offsetIndex]);
        } else {
            view.offsetLeftAndRight(offsets[offsetIndex]);
        }

        // The factor is subtracted from full size, so 0.1 draws the card at 90 %.
        view.setScaleX(1 - scaleFactors[offsetIndex]);
        view.setScaleY(1 - scaleFactors[offsetIndex]);

        if (useAlpha) {
            if (alphaFactors != null && alphaFactors.length >= maxVisible) {
                view.setAlpha(alphaFactors[offsetIndex]);
            } else {
                // Fallback alpha is 1 - alphaStep*i*2^(i-1), truncated to an int. Index 0 gives a
                // power of 0 and alpha 1, index 1 gives 1 - alphaStep, and index 2 gives 1 -
                // 4*alphaStep.
                int power = (int) Math.pow(2, offsetIndex - 1);
                view.setAlpha(1 - alphaStep * offsetIndex * power);
            }
        }
    }

    @Override
    protected final void applyStackProgress(float progress) {

        if (offsets == null || offsets.length < maxVisible ||
                scaleFactors == null || scaleFactors.length < maxVisible) {
            super.applyStackProgress(progress);
            return;
        }

        final int childCount = getChildCount();

        if (childCount <= 1) {
            // at least two children are needed to animate the stack
            return;
        }

        // Picks up to three cards under the top one, starting with the deepest. With four or more
        // children, index last-3 is level 3, last-2 is level 2 and last-1 is level 1.
        int startIndex = 1;
        int level = 3;
        if (childCount == 2) {
            startIndex = lastObjectInStack - 1;
            level = 1;
        } else if (childCount == 3) {
            startIndex = lastObjectInStack - 2;
            level = 2;
        } else {
            startIndex = lastObjectInStack - 3;
            level = 3;
        }

        // Dropping the sign makes a drag in either direction move the stack the same way.
        progress = Math.abs(progress);
        for (int i = startIndex; i < lastObjectInStack; ++i, --level) {
            View view = getChildAt(i);

            if (level < maxVisible) {

                int lastLevel = level > 0 ? level - 1 : 0;

                // Interpolate offset linearly between levels
                int offsetY = level > 0 ? (int) ((offsets[level] - offsets[lastLevel]) * (1 - progress) + offsets[lastLevel]) : 0;

                if (isVertical) {
                    // Subtracting the current edge and adding the initial one makes the offset
                    // absolute, so it does not build up over frames.
                    view.offsetTopAndBottom(offsetY - view.getTop() + initialTop);
                } else {
                    view.offsetLeftAndRight(offsetY - view.getLeft() + initialLeft);
                }

                // Interpolate scale linearly between levels
                float scale0 = level > 0 ? scaleFactors[lastLevel] + (scaleFactors[level] - scaleFactors[lastLevel]) * (1 - progress) : 0;
                view.setScaleX(1 - scale0);
                view.setScaleY(1 - scale0);
            }

            if (useAlpha) {

                if (alphaFactors != null && alphaFactors.length >= maxVisible && level < maxVisible) {
                    final float alpha = alphaFactors[level - 1] + (alphaFactors[level] - alphaFactors[level - 1]) * (1 - progress);
                    view.setAlpha(alpha);
                } else {
                    int power = (int) Math.pow(2, level - 1);
                    // Without an alpha array, the level slides toward the next one up as progress
                    // grows, and this is applied through the same power formula as at rest.
                    float level2 = level - progress;
                    view.setAlpha(1 - alphaStep * level2 * power);
                }
            }
        }
    }
}
