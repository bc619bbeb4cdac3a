// Stand-in for XHttp2 (com.xuexiang:xhttp2), not served: GET request with query parameters.
package com.xuexiang.xhttp2.request;

import com.xuexiang.xhttp2.callback.CallBack;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public GetRequest(String url) {
        super(url);
    }

    /** Adds query parameters. */
    public GetRequest params(Map<String, Object> map) {
        params.putAll(map);
        return this;
    }

    /** Executes the request. */
    public Disposable execute(CallBack<String> callBack) {
        HttpUrl.Builder builder = httpUrl().newBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        return text(new Request.Builder().url(builder.build()).build(), callBack);
    }
}
