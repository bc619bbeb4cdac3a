/*
 * Starts the Baidu map SDK with BD09LL coordinates, the location client and LocationOpenApi, but
 * only after the user has agreed to the privacy policy. init is a shortcut that passes the XUI
 * context.
 */
package com.pelbedex.transportMatch.utils.sdkinit;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.hdgq.locationlib.LocationOpenApi;
import com.pelbedex.transportMatch.utils.LocationService;
import com.pelbedex.transportMatch.utils.SettingUtils;
import com.xuexiang.xui.XUI;

/**
 * @describe 百度地图SDK初始化
 */
public final class BaiduMapInit {


    private BaiduMapInit() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init() {
        initSdk(XUI.getContext());
    }

    /**
     * 初始化百度地图相关，仅在同意隐私协议后进行
     */
    public static void initSdk(Context context) {
        // Without agreement nothing is initialised, so initSdk has to be called again once consent
        // is given.
        if (SettingUtils.isPrivacyAgreed()) {
            // A BaiduMapSDKException from any step is swallowed, and the steps after it are
            // skipped.
            try {
                //初始化地图
                SDKInitializer.initialize(context);
                //设置坐标类型
                SDKInitializer.setCoordType(CoordType.BD09LL);
                //初始化百度定位
                LocationService.getInstance().initLocationClient(context);
                // The cast requires an Application instance; any other Context throws
                // ClassCastException, which the catch below does not handle.
                LocationOpenApi.init((Application) context);
            } catch (BaiduMapSDKException e) {
                //忽略BaiduMapSDKException
            }
        }
    }



}
