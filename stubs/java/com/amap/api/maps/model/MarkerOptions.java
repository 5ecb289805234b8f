// Stand-in for the AMap SDK (com.amap.api.maps): a marker to add to the map. Its image is drawn
// centred above its position.
package com.amap.api.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** The stand-in map has no gestures, so a marker is never dragged. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    /** The stand-in map never tilts or rotates, so every marker lies flat. */
    public MarkerOptions setFlat(boolean flat) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
