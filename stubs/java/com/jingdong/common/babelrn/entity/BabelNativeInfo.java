/*
 * Stand-in for the host's cached native-page decision of an activity ("2" in isNative: React Native).
 */
package com.jingdong.common.babelrn.entity;

public class BabelNativeInfo {

    public String isNative;
    public String doge;
    public BabelRNEntity babelRNEntity;
}
