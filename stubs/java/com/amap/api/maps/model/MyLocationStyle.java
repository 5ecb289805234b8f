// Stand-in for the AMap SDK (com.amap.api.maps): how the own location is shown. The stand-in map
// shows no own-location dot, so the style is only accepted.
package com.amap.api.maps.model;

public class MyLocationStyle {

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle interval(long interval) {
        return this;
    }
}
