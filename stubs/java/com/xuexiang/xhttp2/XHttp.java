// Stand-in for XHttp2 (com.xuexiang:xhttp2), not served: request factory.
package com.xuexiang.xhttp2;

import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.request.DownloadRequest;
import com.xuexiang.xhttp2.request.GetRequest;
import com.xuexiang.xhttp2.request.PostRequest;

public final class XHttp {
    private XHttp() {
    }

    /** Retrofit-service request. */
    public static CustomRequest custom() {
        return new CustomRequest();
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static DownloadRequest download(String url) {
        return new DownloadRequest(url);
    }
}
