/*
 * Starts the lightweight framework libraries through initAll in a fixed order: utilities and
 * TokenUtils first, then the HTTP client, the page framework, the UI library and finally the
 * router. Each step reads MyApp.isDebug to turn on debug output or logging for its library. The
 * helpers in this package that read XUI.getContext rely on initUi having run.
 */
package com.pelbedex.transportMatch.utils.sdkinit;

import android.app.Application;

import com.pelbedex.transportMatch.MyApp;
import com.pelbedex.transportMatch.core.BaseActivity;
import com.pelbedex.transportMatch.core.http.HeaderInterceptor;
import com.pelbedex.transportMatch.core.http.HttpLoggingInterceptor;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.utils.TokenUtils;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.XUI;
import com.xuexiang.xutil.XUtil;

/**
 * @describe 一些轻量级的框架初始化
 */
public final class XBasicLibInit {

    private XBasicLibInit() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * initAll is the single entry point. The order matters: storage and utilities must exist
     * before the HTTP and page setup that may use them.
     */
    public static void initAll(Application application) {
        initUtils(application);
        initHttp(application);
        initPage(application);
        initUi(application);
        initRouter(application);
    }

    /**
     * 初始化路由
     *
     * @param application
     */
    private static void initRouter(Application application) {
        // Two extra router calls run only in debug builds, and always before XRouter.init.
        if (MyApp.isDebug()) {
            XRouter.openLog();
            XRouter.openDebug();
        }
        XRouter.init(application);
    }

    /**
     * 初始化网络请求
     *
     * @param application
     */
    private static void initHttp(Application application) {
        XHttpSDK.init(application);
        if (MyApp.isDebug()) {
            // In debug builds every request and response is logged in full, including the body,
            // under the tag [XHttp]; release builds add no logging interceptor.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor("[XHttp]");
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            XHttpSDK.debug(logging);
        }
        // Every request resolves against ApiService.baseUrl and passes through HeaderInterceptor.
        XHttpSDK.setBaseUrl(ApiService.baseUrl);
        XHttpSDK.addInterceptor(new HeaderInterceptor());
    }


    private static void initPage(Application application) {
        PageConfig config = PageConfig.getInstance();
        config.debug(MyApp.isDebug());
        // Pages opened by the page framework are hosted in BaseActivity; this and the debug flag
        // are set before config.init.
        config.setContainActivityClazz(BaseActivity.class);
        config.init(application);

    }

    /**
     * 初始化ui框架
     *
     * @param application
     */
    private static void initUi(Application application) {
        // XUI.init supplies the context that XUI.getContext later returns to the toast and SDK
        // init helpers.
        XUI.init(application);
        XUI.debug(MyApp.isDebug());
    }

    /**
     * 初始化工具类
     *
     * @param application
     */
    private static void initUtils(Application application) {
        // TokenUtils is set up here, before HTTP; StsCredentialProvider later reads its token for OSS
        // requests.
        XUtil.init(application);
        XUtil.debug(MyApp.isDebug());

        //本地存储管理类
        TokenUtils.init(application);
    }

}
