/*
 * Stand-in for the host's bitmap kit: the callback an image load reports to, with the decoded
 * bitmap on success or the cause on failure (called on the main thread).
 */
package com.jingdong.common.utils;

import android.graphics.Bitmap;

public class BitmapKit {

    public interface BitmapCallback {
        void success(Bitmap bitmap);

        void fail(Throwable throwable);
    }
}
