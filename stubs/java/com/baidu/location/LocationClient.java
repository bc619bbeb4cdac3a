// Stand-in for the Baidu Location SDK (com.baidu.location), native only: location client over Android's LocationManager.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * While started, takes fixes from the device's GPS and network providers: the newest last known
 * fix at once, then updates every scan span (or the first update only, when the span is below
 * 1000 ms and no last fix exists). Listeners are called on the main thread. Coordinates are
 * passed on as the device gives them (WGS84), with city and province from the device geocoder
 * when an address is wanted.
 */
public class LocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final LocationListener updates = this::deliver;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = option.openGps
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER};
        // Without permission no listener is ever called here, whereas the Baidu client still calls
        // onReceiveLocation with an error location type.
        try {
            Location last = null;
            for (String provider : providers) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (last == null || fix.getTime() > last.getTime())) {
                    last = fix;
                }
            }
            if (last != null) {
                Location fix = last;
                mainHandler.post(() -> deliver(fix));
            }
            if (last == null || option.scanSpan >= 1000) {
                for (String provider : providers) {
                    if (manager.isProviderEnabled(provider)) {
                        manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 1000), 0,
                                updates, Looper.getMainLooper());
                    }
                }
            }
        } catch (SecurityException e) {
            // No location permission: no fix until started again after it is granted.
            stop();
        }
    }

    public void stop() {
        started = false;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
    }

    private void deliver(Location fix) {
        if (!started) {
            return;
        }
        if (option.scanSpan < 1000) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
        }
        BDLocation location = new BDLocation();
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        if (option.isNeedAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    location.setCity(found.get(0).getLocality());
                    // cityCode and adCode are never filled here and stay null, whereas the Baidu
                    // client fills them when an address is requested.
                    location.setProvince(found.get(0).getAdminArea());
                }
            } catch (Exception e) {
                // No geocoder answer: the fix goes out without an address.
            }
        }
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
