// Stand-in for the AMap location SDK (com.amap.api.location), which needs the vendor's location
// service: a fix handed on from Android's LocationManager, with the address that Android's
// Geocoder gives for it.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {
    /** The fix came from GPS. */
    public static final int LOCATION_TYPE_GPS = 1;
    /** No location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode;
    private String errorInfo = "success";
    private int locationType;
    private Address address;

    AMapLocation(Location location, Address address) {
        super(location);
        this.locationType = LOCATION_TYPE_GPS;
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

    public int getLocationType() {
        return locationType;
    }

    public String getAddress() {
        return address == null ? "" : text(address.getAddressLine(0));
    }

    public String getCountry() {
        return address == null ? "" : text(address.getCountryName());
    }

    public String getProvince() {
        return address == null ? "" : text(address.getAdminArea());
    }

    public String getCity() {
        return address == null ? "" : text(address.getLocality());
    }

    public String getDistrict() {
        return address == null ? "" : text(address.getSubLocality());
    }

    public String getStreet() {
        return address == null ? "" : text(address.getThoroughfare());
    }

    public String getStreetNum() {
        return address == null ? "" : text(address.getSubThoroughfare());
    }

    public String getAoiName() {
        return address == null ? "" : text(address.getFeatureName());
    }

    /** The vendor's city code; Android's Geocoder has none. */
    public String getCityCode() {
        return "";
    }

    /** The vendor's area code; Android's Geocoder has none. */
    public String getAdCode() {
        return "";
    }
}
