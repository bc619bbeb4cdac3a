package com.pelbedex.transportMatch.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbedex.transportMatch.Constant;
import com.pelbedex.transportMatch.core.converter.FastJsonConverterFactory;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.http.callback.NoTipCallBack;
import com.pelbedex.transportMatch.utils.sdkinit.OssInit;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xutil.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads local files to object storage through the OSS client, and reports every result on the
 * main thread.
 */
public final class UploadUtils {

    /**
     * Result of one file: true after a successful upload, or at once when the path check in
     * uploadFile holds; false after a failed upload or token request.
     */
    public interface UpdateState {
        void onResult(Boolean result);
    }
    /**
     * Batch result: the flag, false when an item failed to upload or had no path, plus one entry for
     * each media item that was stored or passed through.
     */
    public interface MultiUpdateState {
        void onResult(Boolean result, List<String> successList);
    }

    /**
     * successList follows completion order, not input order. Remote and original-path entries are
     * added during the loop, and uploaded names only when their upload returns.
     */
    public static void uploadMedia(List<LocalMedia> list, String folder, MultiUpdateState callback) {
        List<String> images = new ArrayList<>();
        // 数组形式，以便在上传回调中累加
        Integer[] count = {0};
        // Stays true until an item fails to upload or has no path at all.
        Boolean[] allStored = {true};
        // An empty list reports success with an empty list. The loop then does not run, so this is
        // the only call.
        if (list.size() == 0)
            callback.onResult(true, images);
        for (Integer i = 0; i < list.size(); i++) {
            LocalMedia media = list.get(i);
            String path = media.getCompressPath();
            if (path != null) {
                // A path containing "http" is taken as already remote: its compress path goes into
                // the list and nothing is uploaded.
                if (media.getPath().contains("http")) {
                    images.add(media.getCompressPath());
                    if (list.size() == ++count[0])
                        callback.onResult(allStored[0], images);
                } else {
                    String extension = Utils.getFileExtension(media.getCompressPath());
                    // The name is made once, so the stored object and the list entry share it.
                    String fileName = Utils.generateUniqueName(extension);
                    // The key here is "<folder>/<name>", and uploadFile prefixes
                    // Constant.OSS_DIR. The list gets only the bare name, e.g. "<millis>042.jpg".
                    uploadFile(media.getCompressPath(), folder + "/" + fileName, new UpdateState() {
                        @Override
                        public void onResult(Boolean result) {
                            // A failed upload is counted but not listed, and the batch reports false.
                            if (result)
                                images.add(fileName);
                            else
                                allStored[0] = false;
                            if (list.size() == ++count[0])
                                callback.onResult(allStored[0], images);
                        }
                    });
                }
            } else if (media.getOriginalPath() != null) {
                // With no compressed copy, the original path is passed through without an upload.
                images.add(media.getOriginalPath());
                if (list.size() == ++count[0])
                    callback.onResult(allStored[0], images);
            } else {
                // With neither path there is nothing to store; it is counted so the batch still ends.
                allStored[0] = false;
                if (list.size() == ++count[0])
                    callback.onResult(allStored[0], images);
            }
        }
    }

    /**
     * One upload of a batch has returned: counts it in indexes[0], and once every file of files
     * (uploaded into folder) has returned, hands the last result and paths to the listener.
     */
    public static void countBatchResult(List files, String folder, Integer[] indexes, List paths, MultiUpdateState listener, Boolean result) {
        if (files.size() == ++indexes[0])
            listener.onResult(result, paths);
    }

    public static void uploadFile(String filePath, String fileKey, UpdateState callback) {
        // When this check on filePath holds, success is reported synchronously, with no token
        // request and no upload.
        if (StringUtils.isEmpty(filePath)) {
            callback.onResult(true);
            return;
        }
        CustomRequest request = new CustomRequest();
        request.addConverterFactory(FastJsonConverterFactory.create());
        // A fresh STS token is requested for every file, and the bucket is read from its
        // "bucketname" field.
        request.apiCall(request.create(ApiService.IGetService.class).getStsToken(), new NoTipCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // Final object key is OSS_DIR + "/" + fileKey, e.g. "<OSS_DIR>/<folder>/<name>".
                PutObjectRequest request = new PutObjectRequest(data.getString("bucketname"), Constant.OSS_DIR + "/" + fileKey, filePath);
                request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest put, long currentSize, long totalSize) {
                        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                    }
                });
                // OssInit.ossClient has to be set before this runs.
                OssInit.ossClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        Log.d("PutObject", "UploadSuccess");
                        Handler mHandler;
                        // The SDK completes off the main thread. A Handler bound to the main
                        // Looper moves callback.onResult onto the UI thread, and binding to
                        // getMainLooper lets it be built on a worker thread that has no Looper.
                        mHandler = new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(@NonNull Message msg) {
                                callback.onResult(true);
                            }
                        };
                        mHandler.sendMessage(mHandler.obtainMessage());
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // 请求异常。
                        if (clientException != null) {
                            // 本地异常，如网络异常等。
                            clientException.printStackTrace();
                        }
                        if (serviceException != null) {
                            // 服务异常。
                            Log.e("ErrorCode", serviceException.getErrorCode());
                            Log.e("RequestId", serviceException.getRequestId());
                            Log.e("HostId", serviceException.getHostId());
                            Log.e("RawMessage", serviceException.getRawMessage());
                        }
                        // A failure is handed to the main thread the same way, with false, after
                        // logging.
                        Handler mHandler;
                        mHandler = new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(@NonNull Message msg) {
                                callback.onResult(false);
                            }
                        };
                        mHandler.sendMessage(mHandler.obtainMessage());
                    }
                });
            }

            @Override
            public void onError(ApiException e) {
                // Without a token nothing is uploaded: the failure is reported like a failed upload.
                super.onError(e);
                callback.onResult(false);
            }
        });
    }

}
