/*
 * Stand-in for the host's icon-font helper: puts an IconDrawable of the icon on an ImageView.
 * Nothing is downloaded, so the callback form reports at once.
 */
package com.jingdong.wireless.iconfont;

import android.widget.ImageView;

import com.jingdong.wireless.iconfont.widget.IconImpl;

public class JDIconFontUtil {

    public interface IconCallback {
        void onSuccess(IconDrawable drawable);
    }

    public static IconDrawable setImageIcon1(ImageView view, String fontPath, String character) {
        IconDrawable drawable = new IconDrawable(view.getContext(), new IconImpl("", character), fontPath);
        view.setImageDrawable(drawable);
        return drawable;
    }

    public static void setImageIcon(ImageView view, String fontPath, String character, IconCallback callback) {
        callback.onSuccess(setImageIcon1(view, fontPath, character));
    }
}
