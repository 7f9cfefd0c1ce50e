/*
 * Counts the cleared pixels of BabelGuagualeView's scratch bitmap, stores the count in
 * view.filled, and once the share passes view.coverRatio marks the view erased and calls the
 * listener. It does nothing once erased is set or when there is no bitmap.
 */
package com.jd.lib.babel.view.view;

import android.graphics.Bitmap;

/**
 * 刮开结束后计算遮罩被刮掉的比例，超过 coverRatio 时通知一次 onScratchEnd
 */
final class ScratchEndRunnable implements Runnable {

    final BabelGuagualeView view;

    ScratchEndRunnable(BabelGuagualeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Bitmap bitmap = view.scratchBitmap;
        if (view.erased || bitmap == null) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // view.pixels must hold at least width times height ints.
        bitmap.getPixels(view.pixels, 0, w, 0, 0, w, h);
        int cleared = 0;
        for (int pixel : view.pixels) {
            // CLEAR 画笔刮过的像素完全透明
            if ((pixel >>> 24) == 0) {
                cleared++;
            }
        }
        view.filled = cleared;
        // A 100 x 100 bitmap with coverRatio 0.6 needs more than 6000 cleared pixels.
        if (cleared > w * h * view.coverRatio) {
            view.erased = true;
            if (view.listener != null) {
                view.listener.onScratchEnd();
            }
        }
    }
}
