/*
 * Scales a distance by a factor times 1.036, and sums the straight-line lengths between
 * consecutive map points.
 */
package app.map.distance;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public class DistanceUtil {

    public static double scaleDistance(double distance, double k) {
        return distance * k * 1.036;
    }

    public static float totalDistance(List<LatLng> points) {
        if (points == null || points.size() == 0) {
            return 0;
        }
        float total = 0;
        // Each step adds the leg from i to i+1, so a single point adds nothing and gives 0.
        for (int i = 0; i < points.size() - 1; i++) {
            total += AMapUtils.calculateLineDistance(points.get(i), points.get(i + 1));
        }
        return total;
    }

}
