/*
 * Applies a float or unfloat decided during drawing; the target state is captured when posted, not
 * read when run.
 */
package com.jd.lib.babel.common.utils.FloatHoldonTop;

final class FloatChangeRunnable implements Runnable {

    final FloatHoldonTopView view;
    final boolean floating;

    FloatChangeRunnable(FloatHoldonTopView view, boolean floating) {
        this.view = view;
        this.floating = floating;
    }

    @Override
    public void run() {
        view.setFloating(floating);
    }
}
