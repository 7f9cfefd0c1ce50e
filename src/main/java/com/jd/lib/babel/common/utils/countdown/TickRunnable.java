/*
 * The Runnable that CountDownManager posts to its Handler. Each run performs one tick.
 */
package com.jd.lib.babel.common.utils.countdown;

final class TickRunnable implements Runnable {

    @Override
    public void run() {
        CountDownManager.tick();
    }
}
