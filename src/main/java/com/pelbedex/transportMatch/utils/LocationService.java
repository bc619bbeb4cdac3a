/*
 * Wraps a Baidu location client in a lazily built singleton that takes a single position fix and
 * shares it. Callers run initLocationClient first to build the client and attach the shared
 * listener, then start it directly or through the permission request; startClient does nothing
 * while no client exists. Each fix is written to MMKV as the located city plus latitude and
 * longitude, posted on EventBus, and then the client is stopped.
 */
package com.pelbedex.transportMatch.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.pelbedex.transportMatch.entity.MessageEvent;
import com.xuexiang.citypicker.model.LocatedCity;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 百度地图位置服务
 */

public class LocationService {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private volatile static LocationService instance;
    private LocationClient locationClient = null;
    private LocatedCity locatedCity = null;
    private LocationClientOption clientOption;

    private LocationService() {
    }


    public static LocationService getInstance() {
        if (instance == null) {
            synchronized (LocationService.class) {
                if (instance == null) {
                    instance = new LocationService();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the cached city when none is cached or the fix names a city; a later fix with a
     * null city keeps the earlier one, while the very first fix is stored even with null fields.
     */
    public static LocatedCity updateLocatedCity(BDLocation location) {
        if (getInstance().locatedCity == null || location.getCity() != null) {
            getInstance().locatedCity = new LocatedCity(location.getCity(), location.getProvince(), location.getCityCode());
        }
        return getInstance().locatedCity;
    }

    public static BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix stores and posts nothing, but the client is still stopped below.
            if (bdLocation != null) {
                Double lat = bdLocation.getLatitude();
                Double lng = bdLocation.getLongitude();

                // lat and lng are boxed Double, so putValue stores them through its Double branch;
                // a float value would land in the Float branch instead.
                MMKVUtils.putValue("loc_city", JsonUtil.toJson(updateLocatedCity(bdLocation)));
                MMKVUtils.putValue("lat", lat);
                MMKVUtils.putValue("lng", lng);

                EventBus.getDefault().post(new MessageEvent("bdLocation", bdLocation));
            }
            // 只定位一次，收到结果后停止
            LocationService.getInstance().stopClient();
        }
    };

    /**
     * Asks for fine and coarse location; on grant the client starts, so initLocationClient must
     * already have run; on denial the permission settings screen is opened for the denied list.
     */
    public static void requestLocationPermission(Fragment fragment) {
        XXPermissions.with(fragment)
                .permission(
                        Permission.ACCESS_FINE_LOCATION
                        , Permission.ACCESS_COARSE_LOCATION
                )
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        XXPermissions.startPermissionActivity(fragment, permissions);

                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        LocationService.getInstance().startClient();
                    }
                });
    }

    /**
     * Starts the client without any permission check.
     */
    public static void startLocationService() {
        getInstance().startClient();
    }

    /**
     * Built once and reused; it is applied only when the client is first created, so changes made
     * afterwards do not reach an existing client from this code.
     */
    public LocationClientOption getClientOption() {
        if (clientOption == null) {
            clientOption = new LocationClientOption();
            clientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            clientOption.setCoorType("bd09ll");       //可选，默认gcj02，设置返回的定位结果坐标系
            clientOption.setScanSpan(0);              //可选，默认0，即仅定位一次
            clientOption.setIsNeedAddress(true);      //可选，设置是否需要地址信息，默认不需要
            clientOption.setIsNeedLocationDescribe(true);  //可选，设置是否需要地址描述
            clientOption.setNeedDeviceDirect(false);  //可选，设置是否需要设备方向结果
            clientOption.setLocationNotify(false);    //可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
            clientOption.setIgnoreKillProcess(true);  //可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认（建议）不杀死
            clientOption.setIsNeedLocationDescribe(true);   //可选，默认false，设置是否需要位置语义化结果
            clientOption.setIsNeedLocationPoiList(true) ;   //可选，默认false，设置是否需要POI结果
            clientOption.SetIgnoreCacheException(false);    //可选，默认false，设置是否收集CRASH信息，默认收集
            clientOption.setOpenGps(true);              //可选，默认false,设置是否使用gps
            clientOption.setIsNeedAltitude(false);      //可选，默认false，设置定位时是否需要海拔信息，默认不需要，除基础定位版本都可用
        }
        return clientOption;
    }


    /**
     * Builds the client once with the application context, but registers the listener on every
     * call.
     */
    public void initLocationClient(Context context) {
        if (locationClient == null) {
            locationClient = new LocationClient(context.getApplicationContext());     //声明LocationClient类
            locationClient.setLocOption(getClientOption());
        }
        locationClient.registerLocationListener(locationListener);    //注册监听函数
    }

    public LocationService startClient() {
        if (locationClient != null) {
            locationClient.start();// 定位SDK
        }
        return this;
    }

    public LocationService stopClient() {
        if (locationClient != null) {
            locationClient.stop();
        }
        return this;
    }
}
