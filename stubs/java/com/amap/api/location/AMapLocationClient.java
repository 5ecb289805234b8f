// Stand-in for the AMap location SDK (com.amap.api.location), which needs the vendor's location
// service: it listens to the GPS provider of Android's LocationManager and hands each fix on to its
// listener as an AMapLocation, on the main thread. A run can be fed positions through the
// LocationManager (e.g. Robolectric's ShadowLocationManager).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final LocationListener gps = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.isOnceLocation()) {
                stopLocation();
            }
            listener.onLocationChanged(new AMapLocation(location, option.isNeedAddress() ? address(location) : null));
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Without the location permission the listener gets a failed location instead. */
    public void startLocation() {
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0, gps,
                    Looper.getMainLooper());
        } catch (SecurityException e) {
            listener.onLocationChanged(new AMapLocation(
                    AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, e.getMessage()));
        }
    }

    public void stopLocation() {
        manager.removeUpdates(gps);
    }

    public void onDestroy() {
        stopLocation();
    }

    /** The first address Android's Geocoder gives for the fix, or null. */
    private Address address(Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (IOException e) {
            return null;
        }
    }
}
