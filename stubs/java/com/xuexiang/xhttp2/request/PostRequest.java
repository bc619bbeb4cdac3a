// Stand-in for XHttp2 (com.xuexiang:xhttp2), not served: POST request with a JSON body.
package com.xuexiang.xhttp2.request;

import com.xuexiang.xhttp2.callback.CallBack;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {
    private String json = "{}";

    public PostRequest(String url) {
        super(url);
    }

    /** The JSON body. */
    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    /** Executes the request. */
    public Disposable execute(CallBack<String> callBack) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        return text(new Request.Builder().url(httpUrl()).post(body).build(), callBack);
    }
}
