// Stand-in for the AMap location SDK (com.amap.api.location), which needs the vendor's location
// service: a fix handed on from Android's LocationManager, with the address that Android's
// Geocoder gives for it.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {
    /** No location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode;
    private String errorInfo = "success";
    private Address address;

    AMapLocation(Location location, Address address) {
        super(location);
        this.address = address;
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("gps");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    /** Address parts read as "" where there is none, as the vendor's SDK gives them. */
    private static String text(String part) {
        return part == null ? "" : part;
    }

    /** 0 for a fix. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address == null ? "" : text(address.getAddressLine(0));
    }

    public String getCountry() {
        return address == null ? "" : text(address.getCountryName());
    }

    public String getStreet() {
        return address == null ? "" : text(address.getThoroughfare());
    }
}
