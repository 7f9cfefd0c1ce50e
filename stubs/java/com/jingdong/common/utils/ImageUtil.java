/*
 * Stand-in for the host's view/image helper: layout inflation and bitmaps decoded from
 * downloaded bytes, scaled to the size asked for.
 */
package com.jingdong.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jingdong.jdsdk.network.toolbox.HttpResponse;

public class ImageUtil {

    // 图片数据的来源（下载结果的字节）
    public static final class InputWay {
        final byte[] data;

        InputWay(byte[] data) {
            this.data = data;
        }

        public static InputWay createInputWay(HttpResponse response) {
            return new InputWay(response.getInputData());
        }
    }

    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }

    public static Bitmap createBitmap(InputWay inputWay, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(inputWay.data, 0, inputWay.data.length);
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
