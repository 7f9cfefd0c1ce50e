/*
 * Stand-in for the host's React Native callback: called back with the results of a native action.
 */
package com.jingdong.common.jdreactFramework;

public interface JDCallback {
    void invoke(Object... args);
}
