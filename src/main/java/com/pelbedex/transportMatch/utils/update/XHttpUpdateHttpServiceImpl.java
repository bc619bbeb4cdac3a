package com.pelbedex.transportMatch.utils.update;

import androidx.annotation.NonNull;

import com.pelbedex.transportMatch.utils.XToastUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.DownloadRequest;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xutil.file.FileUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.Map;

/**
 * XHttp更新实现
 */
public class XHttpUpdateHttpServiceImpl implements IUpdateHttpService {

    /**
     * 异步get请求
     *
     * @param url      请求地址
     * @param params   请求参数集合
     * @param callback 请求回调
     */
    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final Callback callback) {
        // The raw response string goes to callback.onSuccess unparsed; failures reach onError as
        // the ApiException.
        XHttp.get(url).params(params).keepJson(true).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                callback.onError(e);
            }

            @Override
            public void onSuccess(String returnStr) throws Throwable {
                callback.onSuccess(returnStr);
            }
        });
    }

    /**
     * 异步post请求
     *
     * @param url      请求地址
     * @param params   请求参数集合
     * @param callback 请求回调
     */
    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull final Callback callback) {
        // Unlike the GET variant, params are serialized with JsonUtil.toJson and passed as a
        // single string to upJson(...).
        XHttp.post(url).upJson(JsonUtil.toJson(params)).keepJson(true).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                callback.onError(e);
            }

            @Override
            public void onSuccess(String returnStr) throws Throwable {
                callback.onSuccess(returnStr);
            }
        });
    }

    /**
     * 异步下载文件
     *
     * @param url      apk下载地址
     * @param path     apk保存路径
     * @param fileName apk保存名称
     * @param callback 下载回调
     */
    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull final String fileName, @NonNull final DownloadCallback callback) {
        DownloadRequest downloadRequest = XHttp.download(url);
        downloadRequest.savePath(path);
        downloadRequest.saveName(fileName);
        downloadRequest.isUseBaseUrl(false);
        // The url is the first argument here and also the argument to XHttpSDK.cancelRequest in cancelDownload(), so both
        // calls use the same key.
        XHttpSDK.addRequest(url,
                downloadRequest.execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onComplete(String returnStr) {
                        // The callback gets FileUtils.getFileByPath of the returned string, not the string
                        // itself.
                        callback.onSuccess(FileUtils.getFileByPath(returnStr));
                    }

                    @Override
                    public void update(final long downloaded, final long totalSize, final boolean isDownloading) {
                        // Progress is a fraction from 0 to 1: 5 MB of 20 MB gives 0.25. With
                        // totalSize 0 the float division gives NaN or Infinity instead of
                        // throwing.
                        callback.onProgress(downloaded / (float) totalSize, totalSize);
                    }

                    @Override
                    public void onStart() {
                        callback.onStart();
                    }
                })
        );
    }

    /**
     * 取消下载
     *
     * @param url 下载地址
     */
    @Override
    public void cancelDownload(@NonNull String url) {
        // The toast is shown before XHttpSDK.cancelRequest is called, for any url passed in.
        XToastUtils.showLongToast("已取消更新");
        XHttpSDK.cancelRequest(url);
    }
}
