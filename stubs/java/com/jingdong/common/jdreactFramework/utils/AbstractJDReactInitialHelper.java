/*
 * Stand-in for the host's React Native instance helper: the page's back handling.
 */
package com.jingdong.common.jdreactFramework.utils;

public abstract class AbstractJDReactInitialHelper {
    public abstract void onBackPressed();
}
