/*
 * Stand-in for the host's server configuration: the host names requests are sent to. Requests
 * are answered in-process, so these only name the gateway a request was meant for.
 */
package com.jingdong.jdsdk.config;

public class Configuration {

    public static String getNgwHost() {
        return "ngw.localhost";
    }

    public static String getPortalHost() {
        return "portal.localhost";
    }
}
