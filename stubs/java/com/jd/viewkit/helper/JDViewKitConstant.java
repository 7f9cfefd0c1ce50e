/*
 * Stand-in for the host ViewKit's constants: the model types of multi-tab floors.
 */
package com.jd.viewkit.helper;

public class JDViewKitConstant {

    public static final String viewTypeMultiTab = "multiTab";
    public static final String viewTypeMultiPlusTab = "multiPlusTab";
}
