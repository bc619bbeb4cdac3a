/*
 * Completes a request body once a form lookup succeeds: the reply's formId and formToken go into
 * params as formId and token, tenant, source 3 and the stored driverId are added, and the map goes
 * to callback as a UTF-8 JSON body.
 */
package com.pelbedex.transportMatch.utils;

import com.alibaba.fastjson.JSONObject;
import com.pelbedex.transportMatch.Constant;
import com.pelbedex.transportMatch.core.http.callback.NoTipCallBack;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

class FormBodyCallback extends NoTipCallBack<JSONObject> {

    /**
     * Both callback and params must be set before onSuccess runs, and params is changed in place.
     */
    RequestUtils.Body callback;

    Map params;

    @Override
    public void onSuccess(JSONObject res) {
        params.put("formId", res.getString("formId"));
        params.put("token", res.getString("formToken"));
        params.put("tenantId", Constant.tenantId);
        params.put("source", 3);
        params.put("driverId", MMKVUtils.getInt("driverId", 0));

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), JsonUtil.toJson(params));
        callback.onBodyReady(body);
    }
}
