package app.map.distance;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public class DistanceUtil {

    public static double scaleDistance(double distance, double k) {
        // e.g. 100 m with k = 1 gives 103.6.
        return distance * k * 1.036;
    }

    public static float totalDistance(List<LatLng> ll) {
        if (ll == null || ll.size() == 0) {
            return 0;
        }
        float r = 0;
        // Sums consecutive legs in metres; a single point gives 0.
        for (int i = 0; i < ll.size() - 1; i++) {
            r += AMapUtils.calculateLineDistance(ll.get(i), ll.get(i + 1));
        }
        return r;
    }

}
