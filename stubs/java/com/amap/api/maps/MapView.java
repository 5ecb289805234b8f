// Stand-in for the AMap SDK (com.amap.api.maps), whose served jars carry an Android-only native
// renderer: the map view. It has no tiles; it draws its map's polylines and markers on a plain
// ground, in Web Mercator, fitted to the last camera move (or to everything it holds).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

public class MapView extends FrameLayout {
    private static final int GROUND = 0xFFF2EFE9;
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double centerX, centerY, scale;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public AMap getMap() {
        return map;
    }

    // The stand-in has no renderer, tiles or state of its own to run through the lifecycle.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(GROUND);
        if (!fit()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        for (PolylineOptions line : map.polylines) {
            Path path = new Path();
            for (LatLng point : line.getPoints()) {
                if (path.isEmpty()) {
                    path.moveTo(x(point), y(point));
                } else {
                    path.lineTo(x(point), y(point));
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (MarkerOptions marker : map.markers) {
            float x = x(marker.getPosition()), y = y(marker.getPosition());
            if (marker.getIcon() == null) {
                paint.setColor(Color.RED);
                canvas.drawCircle(x, y, 12, paint);
            } else {
                Bitmap icon = marker.getIcon().getBitmap();
                // anchored at the middle of its bottom edge
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
            }
        }
    }

    /** Sets the projection from the camera, or from all points held; false when there are none. */
    private boolean fit() {
        LatLngBounds bounds;
        int padding = 0;
        if (map.camera != null) {
            bounds = map.camera.bounds;
            padding = map.camera.padding;
        } else {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            boolean any = false;
            for (PolylineOptions line : map.polylines) {
                for (LatLng point : line.getPoints()) {
                    builder.include(point);
                    any = true;
                }
            }
            for (MarkerOptions marker : map.markers) {
                builder.include(marker.getPosition());
                any = true;
            }
            if (!any) {
                return false;
            }
            bounds = builder.build();
        }
        double west = mercatorX(bounds.southwest.longitude), east = mercatorX(bounds.northeast.longitude);
        double north = mercatorY(bounds.northeast.latitude), south = mercatorY(bounds.southwest.latitude);
        double width = Math.max(1, getWidth() - 2 * padding);
        double height = Math.max(1, getHeight() - 2 * padding);
        // 1e-6 of the world's width (about 40 m) is the closest the stand-in zooms
        scale = Math.min(width / Math.max(east - west, 1e-6), height / Math.max(south - north, 1e-6));
        centerX = (west + east) / 2;
        centerY = (north + south) / 2;
        return true;
    }

    private float x(LatLng point) {
        return (float) (getWidth() / 2.0 + (mercatorX(point.longitude) - centerX) * scale);
    }

    private float y(LatLng point) {
        return (float) (getHeight() / 2.0 + (mercatorY(point.latitude) - centerY) * scale);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
