package com.pelbedex.transportMatch.core.http.entity;

import com.xuexiang.xhttp2.model.ApiResult;

/**
 * The server's envelope {"code":0,"msg":"...","data":...}; code 0 is success.
 */
public class CustomApiResult<T> extends ApiResult<T> {
}
