/*
 * Hands out view ids from one process-wide counter, reserving a block of 0x1000 ids with each
 * call.
 */
package com.jd.lib.babel.common.utils;

import java.util.concurrent.atomic.AtomicInteger;

public final class ViewIdUtils {

    // 每次给出一段 0x1000 个 id 的起点，低于 aapt 的 0x7f 资源区
    private static final AtomicInteger NEXT = new AtomicInteger(0x00100000);

    private ViewIdUtils() {
    }

    public static int generateId() {
        // getAndAdd is atomic, so callers on different threads still get separate, non-overlapping
        // blocks.
        return NEXT.getAndAdd(0x1000);
    }
}
