// Stand-in for XHttp2 (com.xuexiang:xhttp2), not served: downloads a file, reporting progress.
package com.xuexiang.xhttp2.request;

import com.xuexiang.xhttp2.callback.DownloadProgressCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.disposables.Disposable;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class DownloadRequest extends BaseRequest<DownloadRequest> {
    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        super(url);
    }

    /** Folder to save into. */
    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    /** File name to save as. */
    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    /** Whether the url is resolved against the base URL. */
    public DownloadRequest isUseBaseUrl(boolean useBaseUrl) {
        this.useBaseUrl = useBaseUrl;
        return this;
    }

    /** Starts the download; the callback gets progress, then onComplete(path). */
    public <T> Disposable execute(DownloadProgressCallBack<T> callBack) {
        return run(new Request.Builder().url(httpUrl()).build(), callBack, body -> save(body, callBack), callBack::onComplete);
    }

    private String save(ResponseBody body, DownloadProgressCallBack<?> callBack) throws IOException {
        File file = new File(savePath, saveName);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        long total = body.contentLength();
        long done = 0;
        long step = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                // Report each percent, or each 64 KB when the size is unknown.
                long now = total > 0 ? done * 100 / total : done >> 16;
                if (now != step) {
                    step = now;
                    long downloaded = done;
                    onMain(() -> callBack.update(downloaded, total, true));
                }
            }
        }
        long downloaded = done;
        onMain(() -> callBack.update(downloaded, total, false));
        return file.getPath();
    }
}
