/*
 * Works out how wide an image should be drawn so that it keeps its aspect ratio at a target
 * height, never wider than maxWidth.
 */
package com.jd.lib.babel.common.utils;

public final class ImageSizeUtils {

    private ImageSizeUtils() {
    }

    /**
     * 按图片宽高比缩放到目标高度后的宽度，不超过 maxWidth；没有尺寸时取 maxWidth
     */
    public static int getScaledWidth(int imageHeight, int imageWidth, int targetHeight, int maxWidth) {
        if (imageHeight <= 0 || imageWidth <= 0) {
            return maxWidth;
        }
        // The product is done in long so a large width times height cannot overflow int. Example:
        // a 300×200 image at height 100 gives 300*100/200 = 150, which is then capped by maxWidth.
        return Math.min(maxWidth, (int) ((long) imageWidth * targetHeight / imageHeight));
    }
}
