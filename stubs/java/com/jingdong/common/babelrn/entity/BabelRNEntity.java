/*
 * Stand-in for the host's React Native page/floor description: the bundle and module to load.
 */
package com.jingdong.common.babelrn.entity;

public class BabelRNEntity {

    public String jsBundleName;
    public String moduleName;
    // 内置bundle、强制展示RN
    public boolean buildIn;
    public boolean forceShow;

    public boolean isBuildIn() {
        return buildIn;
    }

    public boolean forceToShowRN() {
        return forceShow;
    }
}
