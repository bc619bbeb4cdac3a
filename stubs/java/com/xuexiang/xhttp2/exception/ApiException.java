// Stand-in for XHttp2 (com.xuexiang:xhttp2), not served: request error with the server's code and message.
package com.xuexiang.xhttp2.exception;

import java.io.IOException;

import retrofit2.HttpException;

public class ApiException extends Exception {
    /** Codes for failures that have no server code. */
    public static final int NETWORK_ERROR = -1;
    public static final int PARSE_ERROR = -2;

    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The message to show to the user. */
    public String getDisplayMessage() {
        return getMessage();
    }

    /** Turns any failure of a request into an ApiException. */
    public static ApiException of(Throwable t) {
        if (t instanceof ApiException) {
            return (ApiException) t;
        }
        if (t instanceof HttpException) {
            int status = ((HttpException) t).code();
            return new ApiException("服务器错误(" + status + ")", status);
        }
        if (t instanceof IOException) {
            return new ApiException("网络连接失败，请检查网络", NETWORK_ERROR);
        }
        return new ApiException("数据解析错误", PARSE_ERROR);
    }
}
