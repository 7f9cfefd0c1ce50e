/*
 * Picks the layout for a frame advert floor from its style string, then hands that layout, the
 * style, a count of 3 and its name string to the plain floor base.
 */
package com.jd.lib.babel.view.holder.advert;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 框架广告（advertsliding_4、_4_0）：一行三张图片广告
 */
public class AdvertSliding4Holder extends PlainFloorHolder {

    public AdvertSliding4Holder(String style) {
        // Only the exact style advertsliding_4_0 gets the more-adview layout; any other style,
        // null included, gets the plain frame layout.
        super(style, "advertsliding_4_0".equals(style) ? R.layout.babel_frame_more_adview : R.layout.babel_frame_adview,
                3, "Babel_FrameAds");
    }
}
