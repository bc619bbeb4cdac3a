/*
 * Rewrites each request it intercepts before sending it on. A platform header is always set, and
 * when TokenUtils reports a login the token header is set as well. For logged-in GET requests
 * only, driverId, source and tenantId are appended to the URL; other methods and logged-out
 * requests keep their original URL.
 */
package com.pelbedex.transportMatch.core.http;

import com.pelbedex.transportMatch.Constant;
import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.pelbedex.transportMatch.utils.TokenUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        builder.header("platform", "Android");
        if (TokenUtils.isLogin()) {
            builder.header("token", TokenUtils.getToken());
            builder.build();
            if (original.method().equalsIgnoreCase("GET")) {
                HttpUrl httpUrl = original.url();

                // Append driver, source and tenant parameters to every GET request
                if (httpUrl.querySize() > 0) {
                    // The URL already has a query, so the new parameters join with an ampersand:
                    // .../list?status=1 becomes
                    // .../list?status=1&driverId=7&source=3&tenantId=..., with driverId 0 if none
                    // is stored.
                    String url = httpUrl + "&driverId=" + MMKVUtils.getInt("driverId", 0)
                            + "&source=3"
                            + "&tenantId=" + Constant.tenantId;
                    builder.get();
                    builder.url(url);
                } else {
                    // There is no query yet, so the first added parameter opens it with a question
                    // mark.
                    String url = httpUrl + "?driverId=" + MMKVUtils.getInt("driverId", 0)
                            + "&source=3"
                            + "&tenantId=" + Constant.tenantId;
                    builder.get();
                    builder.url(url);
                }
            }
            return chain.proceed(builder.build());
        }
        return chain.proceed(builder.build());
    }
}
