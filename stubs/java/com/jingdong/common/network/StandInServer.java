/*
 * The server stand-in behind HttpGroup. A functionId is answered by the handler registered for it
 * (computed from the request and the data folder); an unknown functionId fails with an HttpError.
 * A request without functionId is a picture: its url is a file: URL or a path under the data
 * folder, the system property babel.data (the scheme and query of an http url are dropped).
 */
package com.jingdong.common.network;

import com.jingdong.jdsdk.network.toolbox.HttpError;
import com.jingdong.jdsdk.network.toolbox.HttpResponse;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer {

    public interface FunctionHandler {
        // 返回响应的JSON文本；抛出异常即请求失败
        String answer(HttpSetting request) throws Exception;
    }

    private static final Map<String, FunctionHandler> HANDLERS = new ConcurrentHashMap<>();

    static {
        PriceServer.install();
        CouponServer.install();
        VoteServer.install();
        SignServer.install();
        LotteryServer.install();
        PageServer.install();
        MessageServer.install();
    }

    public static void register(String functionId, FunctionHandler handler) {
        HANDLERS.put(functionId, handler);
    }

    public static File dataFile(String path) {
        return new File(System.getProperty("babel.data", "."), path);
    }

    public static HttpResponse answer(HttpSetting request) throws HttpError {
        String functionId = request.getFunctionId();
        try {
            if (functionId == null) {
                return new HttpResponse(readFile(request.getUrl()));
            }
            FunctionHandler handler = HANDLERS.get(functionId);
            if (handler == null) {
                throw new HttpError("UNKNOWN_FUNCTION_ID", "no handler for functionId " + functionId, null);
            }
            return new HttpResponse(handler.answer(request).getBytes(StandardCharsets.UTF_8));
        } catch (HttpError e) {
            throw e;
        } catch (Exception e) {
            throw new HttpError("EXCEPTION", (functionId == null ? request.getUrl() : functionId) + ": " + e, e);
        }
    }

    /**
     * 图片地址对应的本地文件：file: URL，或数据目录下的路径
     */
    public static File localFile(String url) {
        return url.startsWith("file:") ? new File(URI.create(url))
                : dataFile(url.replaceFirst("^[A-Za-z]+://", "").replaceFirst("[?#].*$", ""));
    }

    private static byte[] readFile(String url) throws Exception {
        try (RandomAccessFile in = new RandomAccessFile(localFile(url), "r")) {
            byte[] data = new byte[(int) in.length()];
            in.readFully(data);
            return data;
        }
    }
}
