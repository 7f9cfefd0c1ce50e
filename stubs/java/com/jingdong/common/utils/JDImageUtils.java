/*
 * Stand-in for the host's image loader, on Fresco: the URL goes to the drawee view's controller;
 * a BitmapKit.BitmapCallback hears of the load's success or failure. Module image views are
 * SimpleDraweeViews. "drawable://id" (the older scheme) is read as Fresco's "res:///id"; an http(s)
 * picture is read from the server stand-in's data folder (StandInServer.localFile).
 */
package com.jingdong.common.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.controller.ForwardingControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.jingdong.app.util.image.JDDisplayImageOptions;
import com.jingdong.common.network.StandInServer;

public class JDImageUtils {

    public static void displayImage(String url, ImageView view) {
        displayImage(url, view, null, false, null, null);
    }

    public static void displayImage(String url, ImageView view, BitmapKit.BitmapCallback callback) {
        displayImage(url, view, null, false, callback, null);
    }

    public static void displayImage(String url, ImageView view, JDDisplayImageOptions options) {
        displayImage(url, view, options, false, null, null);
    }

    public static void displayImage(String url, ImageView view, JDDisplayImageOptions options, boolean isThumb) {
        displayImage(url, view, options, isThumb, null, null);
    }

    public static void displayImage(String url, ImageView view, JDDisplayImageOptions options, BitmapKit.BitmapCallback callback) {
        displayImage(url, view, options, false, callback, null);
    }

    /**
     * isThumb: the whole image is always loaded here. extra: a further Fresco listener of the load.
     */
    public static void displayImage(String url, ImageView view, JDDisplayImageOptions options, boolean isThumb,
                                    BitmapKit.BitmapCallback callback, ControllerListener<ImageInfo> extra) {
        SimpleDraweeView drawee = (SimpleDraweeView) view;
        // 不做淡入，图片到达后的第一次绘制就画出来
        drawee.getHierarchy().setFadeDuration(0);
        if (options != null) {
            options.applyTo(drawee);
        }
        ControllerListener<ImageInfo> listener = callback == null ? null : new BitmapCallbackListener(callback);
        if (extra != null) {
            listener = listener == null ? extra : ForwardingControllerListener.of(listener, extra);
        }
        if (url != null && url.startsWith("drawable://")) {
            url = "res:///" + url.substring("drawable://".length());
        } else if (url != null && url.startsWith("http")) {
            url = Uri.fromFile(StandInServer.localFile(url)).toString();
        }
        drawee.setController(Fresco.newDraweeControllerBuilder()
                .setUri(TextUtils.isEmpty(url) ? null : Uri.parse(url))
                .setOldController(drawee.getController())
                .setControllerListener(listener)
                .build());
    }
}
