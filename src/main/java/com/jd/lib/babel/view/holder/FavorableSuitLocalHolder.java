/*
 * Discount suit floor drawn by the generic floor view in three columns with Babel_Suit clicks.
 */
package com.jd.lib.babel.view.holder;

import com.jd.lib.babel.R;

/**
 * 优惠套装（wares_favorable_suit_local）
 */
public class FavorableSuitLocalHolder extends PlainFloorHolder {

    public FavorableSuitLocalHolder() {
        super(null, R.layout.babel_shangping_suit_putong, 3, "Babel_Suit");
    }
}
