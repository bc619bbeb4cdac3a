/*
 * Fetches temporary OSS credentials from the app's STS endpoint each time the OSS SDK asks. One
 * GET carries the login token from TokenUtils as a header. The JSON reply is checked for a success
 * status, its data.stsData string is parsed again, and the four credentials fields become an
 * OSSFederationToken. Any failure on the way reaches the SDK as a ClientException.
 */
package com.pelbedex.transportMatch.utils.sdkinit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.utils.TokenUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The OSS client calls this when it needs STS credentials; the request blocks, so it must not run
 * on the main thread.
 */
public class StsCredentialProvider extends OSSFederationCredentialProvider {

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        try {
            URL stsUrl = new URL(ApiService.stsTokenUrl);
            HttpURLConnection conn = (HttpURLConnection) stsUrl.openConnection();
            conn.setConnectTimeout(10 * 1000); //设置连接超时，单位毫秒
            //在请求头中携带token
            conn.setRequestProperty("token", TokenUtils.getToken());
            // An HTTP error status makes getInputStream throw, which ends up as a ClientException
            // below.
            String input = IOUtils.readStreamAsString(conn.getInputStream(), "utf-8");

            //具体拼装逻辑需要根据服务端的实现;
            JSONObject jsonResult = (JSONObject) JSON.parse(input);

            // Status is compared case-insensitively, so SUCCESS or Success also pass; a reply
            // without status gives null here, and the call on it throws, which lands in the catch
            // below.
            String status = jsonResult.getString("status");
            if (!status.equalsIgnoreCase("success")) {
                // The error fields are read with capitalised keys, unlike status and data, and a
                // missing one simply prints as null in the message.
                String errorCode = jsonResult.getString("ErrorCode");
                String errorMessage = jsonResult.getString("ErrorMessage");
                throw new ClientException("ErrorCode: " + errorCode + "| " + "ErrorMessage: " + errorMessage);
            } else {

                JSONObject dataJson = jsonResult.getJSONObject("data");
                String stsData = dataJson.getString("stsData");
                // stsData holds JSON as a string, so it is parsed a second time.
                JSONObject stsJson = (JSONObject) JSON.parse(stsData);
                JSONObject credentialsJson = stsJson.getJSONObject("credentials");

                // The four values are taken as strings exactly as the server sent them and passed
                // on unchanged.
                String ak = credentialsJson.getString("accessKeyId");
                String sk = credentialsJson.getString("accessKeySecret");
                String token = credentialsJson.getString("securityToken");
                String expiration = credentialsJson.getString("expiration");

                return new OSSFederationToken(ak, sk, token, expiration);
            }
        } catch (Exception e) {
            // Every failure, including the ClientException thrown above, is wrapped in a new
            // ClientException with the original as cause.
            throw new ClientException(e);
        }
    }
}
