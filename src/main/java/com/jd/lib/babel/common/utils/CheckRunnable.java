/*
 * Runs ExposureTracker.check when posted; reset uses it to move the check to a later main-thread
 * turn.
 */
package com.jd.lib.babel.common.utils;

final class CheckRunnable implements Runnable {

    final ExposureTracker tracker;

    CheckRunnable(ExposureTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.check();
    }
}
