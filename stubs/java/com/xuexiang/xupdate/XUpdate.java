// Stand-in for XUpdate (com.xuexiang:xupdate), not served: update-check settings and components.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateDownloader;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.util.LinkedHashMap;
import java.util.Map;

public final class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();

    final Map<String, Object> params = new LinkedHashMap<>();
    boolean debug;
    boolean get = true;
    IUpdateParser parser;
    IUpdateDownloader downloader;
    private IUpdateHttpService httpService;
    private OnUpdateFailureListener failureListener;
    private Application application;

    private XUpdate() {
    }

    /** A new update check. */
    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    /** Debug: logs each check's outcome. */
    public XUpdate debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Accepted for the app's setting (false); this stand-in checks on any network. */
    public XUpdate isWifiOnly(boolean flag) {
        return this;
    }

    /** The check is a GET (true) or a POST (false). */
    public XUpdate isGet(boolean get) {
        this.get = get;
        return this;
    }

    /** Accepted for the app's setting (false); this stand-in always asks before downloading. */
    public XUpdate isAutoMode(boolean flag) {
        return this;
    }

    /** A parameter sent with every check. */
    public XUpdate param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        httpService = service;
        return this;
    }

    public XUpdate setIUpdateDownloader(IUpdateDownloader updateDownloader) {
        downloader = updateDownloader;
        return this;
    }

    public XUpdate setIUpdateParser(IUpdateParser updateParser) {
        parser = updateParser;
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        failureListener = listener;
        return this;
    }

    /** Init. */
    public void init(Application app) {
        application = app;
    }

    public Application getApplication() {
        return application;
    }

    public IUpdateHttpService getHttpService() {
        return httpService;
    }

    /** Reports a failure to the listener. */
    public void fail(int code, String message, Throwable cause) {
        if (debug) {
            Log.d("XUpdate", code + " " + message, cause);
        }
        if (failureListener != null) {
            failureListener.onFailure(new UpdateError(code, message, cause));
        }
    }
}
