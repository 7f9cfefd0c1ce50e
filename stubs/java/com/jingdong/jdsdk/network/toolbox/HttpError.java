/*
 * Stand-in for the host's request failure: an error code string and what went wrong.
 */
package com.jingdong.jdsdk.network.toolbox;

public class HttpError extends Exception {

    private final String errorCodeStr;

    public HttpError(String errorCodeStr, String message, Throwable cause) {
        super(message, cause);
        this.errorCodeStr = errorCodeStr;
    }

    public String getErrorCodeStr() {
        return errorCodeStr;
    }
}
