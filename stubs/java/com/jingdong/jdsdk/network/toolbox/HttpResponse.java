/*
 * Stand-in for the host's response: the bytes the server stand-in answered (JSON text or a picture).
 */
package com.jingdong.jdsdk.network.toolbox;

import java.nio.charset.StandardCharsets;

public class HttpResponse {

    private final byte[] inputData;

    public HttpResponse(byte[] inputData) {
        this.inputData = inputData;
    }

    public byte[] getInputData() {
        return inputData;
    }

    public String getString() {
        return new String(inputData, StandardCharsets.UTF_8);
    }
}
