/*
 * Stand-in for the host's price-font helper. Callers pass only font-type codes, so each code maps
 * to one of Android's own families: none = the regular digit face, 4097 = its bold weight,
 * 4098 = the light face (struck-through original prices).
 */
package com.jingdong.jdsdk.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontsUtil {

    public static Typeface getTypeFace(Context context) {
        return getTypeFace(context, 0);
    }

    public static Typeface getTypeFace(Context context, int type) {
        switch (type) {
            case 4097:
                return Typeface.create("sans-serif-condensed", Typeface.BOLD);
            case 4098:
                return Typeface.create("sans-serif-light", Typeface.NORMAL);
            default:
                return Typeface.create("sans-serif-condensed", Typeface.NORMAL);
        }
    }

    public static void changeTextFont(TextView textView) {
        changeTextFont(textView, 0);
    }

    public static void changeTextFont(TextView textView, int type) {
        textView.setTypeface(getTypeFace(textView.getContext(), type));
    }
}
