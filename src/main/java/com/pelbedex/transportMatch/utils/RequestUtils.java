/*
 * Builds UTF-8 JSON request bodies after adding the shared fields driverId (the stored value, or 0
 * if unset), tenantId and source 3. Both builders change the caller's object in place and
 * overwrite any existing values for those keys.
 */
package com.pelbedex.transportMatch.utils;

import com.alibaba.fastjson.JSONObject;
import com.pelbedex.transportMatch.Constant;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class RequestUtils {

    public static RequestBody buildJsonBody(JSONObject json) {
        json.put("driverId", MMKVUtils.getInt("driverId", 0));
        json.put("tenantId", Constant.tenantId);
        json.put("source", 3);

        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JsonUtil.toJson(json));
    }

    /**
     * Also produces a JSON body, not form encoding.
     */
    public static RequestBody buildFormBody(Map<String, Object> params) {
        params.put("driverId", MMKVUtils.getInt("driverId", 0));
        params.put("tenantId", Constant.tenantId);
        params.put("source", 3);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JsonUtil.toJson(params));
    }


    public interface Body {

        void onBodyReady(RequestBody body);
    }
}
