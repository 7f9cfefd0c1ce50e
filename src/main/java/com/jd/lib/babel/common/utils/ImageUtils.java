/*
 * Loads images into views and builds asset URLs for images bundled with the module. A URL stored
 * in a view tag lets recycled views skip requesting the same image twice. Binders call
 * needLoadImage first, and call displayImage only when it returns true.
 */
package com.jd.lib.babel.common.utils;

import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jingdong.common.utils.JDImageUtils;

public final class ImageUtils {

    /**
     * View tag 键：当前请求中的图片地址
     */
    public static final int TAG_IMAGE_URL = R.id.babel_tag_image_url;
    /**
     * View tag 键：XView 正在展示的地址
     */
    public static final int XVIEW_URL_TAG = R.id.babel_tag_xview_url;

    private ImageUtils() {
    }

    /**
     * 模块内置图片按键名（如 "25_52"）放在 assets/babel/ 下
     */
    public static String getImageUrl(String key) {
        return "asset:///babel/" + key + ".png";
    }

    public static void displayImage(SimpleDraweeView view, String url) {
        JDImageUtils.displayImage(url, view);
    }

    /**
     * 地址非空且与 view 上记录的不同时才需加载
     */
    public static boolean shouldDisplay(View view, String url) {
        // An empty or null URL never loads. A view with no tag returns null, which is never equal
        // to a URL, so a fresh view always loads.
        return !TextUtils.isEmpty(url) && !url.equals(view.getTag(TAG_IMAGE_URL));
    }

    /**
     * 同 shouldDisplay，需要加载时记下新地址，复用的 view 不会重复加载同一张图
     */
    public static boolean needLoadImage(View view, String url) {
        if (!shouldDisplay(view, url)) {
            return false;
        }
        // The URL is recorded before the load starts. A second bind with the same URL therefore
        // returns false even while the first image is still arriving.
        view.setTag(TAG_IMAGE_URL, url);
        return true;
    }
}
