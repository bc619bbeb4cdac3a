/*
 * Builds the shared OSS client used for file uploads and stores it in the static ossClient field.
 * The client is authenticated through an StsCredentialProvider and is built only after privacy
 * consent.
 */
package com.pelbedex.transportMatch.utils.sdkinit;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.pelbedex.transportMatch.MyApp;
import com.pelbedex.transportMatch.utils.SettingUtils;
import com.xuexiang.xui.XUI;

/**
 * @describe oss上传文件初始化
 */
public final class OssInit {
    /**
     * Stays null until initOss runs with consent, so callers depend on init having succeeded; each
     * successful call replaces the previous client.
     */
    public static OSS ossClient;

    private OssInit() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init() {
        initOss(XUI.getContext());
    }

    /**
     * 阿里云OSS初始化，仅在同意隐私协议后进行
     */
    public static void initOss(Context context) {
        if (SettingUtils.isPrivacyAgreed()) {
            // 使用STS鉴权
            StsCredentialProvider credentialProvider = new StsCredentialProvider();
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
            conf.setSocketTimeout(15 * 1000); // socket超时15秒
            // At most five requests run at once; further ones wait inside the OSS client.
            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

            // The endpoint goes through MyApp.serverUrl before it is handed to the client.
            ossClient = new OSSClient(context, MyApp.serverUrl("http://oss-cn-hangzhou.aliyuncs.com"), credentialProvider, conf);
        }
    }


}
