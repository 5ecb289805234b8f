// Stand-in for the AMap SDK (com.amap.api.maps), whose served jars carry an Android-only native
// renderer: the map of a MapView. It keeps the markers, polylines and camera it is given, and its
// MapView draws them; a screenshot renders the view into a bitmap.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<PolylineOptions> polylines = new ArrayList<>();
    final List<MarkerOptions> markers = new ArrayList<>();
    CameraUpdate camera;

    AMap(MapView view) {
        this.view = view;
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        /** status 1: the map had finished drawing. */
        void onMapScreenShot(Bitmap bitmap, int status);
    }

    /** The stand-in shows no own-location dot. */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /** The stand-in shows no own-location dot. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Returns nothing in this stub, whereas the AMap SDK returns the added Polyline.
     */
    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
        view.invalidate();
    }

    /**
     * Returns nothing in this stub, whereas the AMap SDK returns the added Marker.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
    }

    /** Moves at once; the stand-in does not animate. */
    public void animateCamera(CameraUpdate update) {
        camera = update;
        view.invalidate();
    }

    /** Renders the map view once it is laid out; a view of no size gives a null bitmap. */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        view.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(bitmap));
                }
                listener.onMapScreenShot(bitmap);
                listener.onMapScreenShot(bitmap, 1);
            }
        });
    }
}
