/*
 * Smooths a point list in three passes run by smoothPath. keepClosePoints drops points lying more
 * than threshold metres off the chord from the last kept point to the next raw point.
 * interpolatePath then pulls each point toward the previous smoothed one through nextPoint, and
 * keepFarPoints drops points within scale metres of that chord. Filter state lives in public
 * fields shared by every call on one instance, so the list methods lock on it and interpolatePath
 * resets that state first.
 */
package app.map.smooth;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 衰减平滑
 * 先过抽稀，再逐点滤波平滑，最后滤除较密的点。
 */
public class PathSmoother {
    public int level = 3;// 平滑的程度，取值1~5
    public float scale = 1f;// 滤除较密点时的距离范围
    public float threshold = 10;// 过抽稀的距离阈值
    /**
     * Per-axis filter state: varLat and varLng are set only by resetState, while noise,
     * prediction, gain and output are rewritten by each nextPoint call and carry over to the next
     * one.
     */
    public double varLat, varLng;
    public double predLng, predLat;
    public double fromLng, toLng;
    public double toLat, fromLat;
    public double minGain = 0;
    public double bias = 0;
    public double gainLat, gainLng;
    public double outLat, outLng;
    public double noiseLat, noiseLng;

    public PathSmoother() {
    }

    /**
     * 取数组最后一个值
     */
    public static LatLng lastPoint(List<LatLng> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(list.size() - 1);
    }

    /**
     * 计算经纬度点到线段的距离
     */
    public static double pointToSegmentDistance(LatLng p0, LatLng p1, LatLng p2) {

        // Projects p0 onto segment p1-p2 using longitude and latitude as flat x and y, with only
        // the final distance taken by calculateLineDistance; e.g. p1=(0,0), p2=(2,0), p0=(1,1)
        // gives cross 2, d2 4, r 0.5 and foot (1,0).
        double x = p0.longitude;
        double y = p0.latitude;
        double x1 = p1.longitude;
        double y1 = p1.latitude;
        double x2 = p2.longitude;
        double y2 = p2.latitude;

        // 求解
        double cross = (x2 - x1) * (x - x1) + (y2 - y1) * (y - y1);
        double d2, xx, yy;
        if (cross < 0 || x1 == x2 && y1 == y2) {
            xx = x1;
            yy = y1;

        } else if (cross > (d2 = (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1))) {
            xx = x2;
            yy = y2;
        } else {
            double r = cross / d2;
            xx = x1 + (x2 - x1) * r;
            yy = y1 + (y2 - y1) * r;
        }

        return AMapUtils.calculateLineDistance(p0, new LatLng(yy, xx));
    }

    /**
     * 过抽稀。
     */
    public List<LatLng> simplifyPath(List<LatLng> paths) {
        return keepClosePoints(paths, threshold);
    }

    /**
     * 平滑线段。
     */
    public List<LatLng> smoothPath(List<LatLng> points) {
        synchronized (this) {
            // 先过抽稀，再平滑
            List<LatLng> simplified = simplifyPath(points);
            List<LatLng> result = interpolatePath(simplified, level);
            return keepFarPoints(result, scale);
        }
    }

    /**
     * 设置平滑程度
     */
    public void setSmoothLevel(int smoothLevel) {
        // Not range-checked here; interpolateSegment clamps the level to 1..5 when it is used.
        this.level = smoothLevel;
    }

    /**
     * 滤除较密的点。
     */
    public final List<LatLng> keepFarPoints(List<LatLng> points, float distance) {
        synchronized (this) {
            if (points == null) {
                return null;
            }
            // Two or fewer points come back as the same list. Otherwise the first and last points
            // always stay, and a middle point stays only when it lies more than distance from the
            // line joining the last kept point to the next raw point, so near-straight runs
            // collapse.
            if (points.size() <= 2) {
                return points;
            }
            List<LatLng> result = new ArrayList<LatLng>();
            for (int i = 0; i < points.size(); i++) {
                LatLng lastKept = lastPoint(result), point = points.get(i);
                if (lastKept == null || i == points.size() - 1) {
                    result.add(point);
                } else {
                    LatLng nextPoint = points.get(i + 1);
                    double distanceToLine = pointToSegmentDistance(point, lastKept, nextPoint);

                    if (distanceToLine > distance) {
                        result.add(point);
                    }
                }
            }

            return result;
        }
    }

    /**
     * 滤除较稀疏的点。
     */
    public final List<LatLng> keepClosePoints(List<LatLng> points, float distance) {
        synchronized (this) {
            if (points == null) {
                return null;
            }
            // Same scan as keepFarPoints with the test reversed: a middle point survives only
            // within distance of that line, so lone spikes go while both endpoints stay.
            if (points.size() <= 2) {
                return points;
            }
            List<LatLng> result = new ArrayList<LatLng>();
            for (int i = 0; i < points.size(); i++) {
                LatLng lastKept = lastPoint(result), point = points.get(i);
                if (lastKept == null || i == points.size() - 1) {
                    result.add(point);
                } else {
                    LatLng nextPoint = points.get(i + 1);
                    double distanceToLine = pointToSegmentDistance(point, lastKept, nextPoint);

                    if (distanceToLine < distance) {
                        result.add(point);
                    }
                }
            }
            return result;
        }
    }

    public final List<LatLng> interpolatePath(List<LatLng> points, int maxN) {
        synchronized (this) {
            List<LatLng> smoothed = new ArrayList<LatLng>();
            // Unlike the two filters, short input yields a new empty list, so smoothPath returns
            // an empty list whenever simplification leaves two or fewer points.
            if (points == null || points.size() <= 2) {
                return smoothed;
            }
            resetState();

            LatLng a, b;
            a = points.get(0);
            smoothed.add(a);
            for (int i = 1, size = points.size(); i < size; i++) {
                b = points.get(i);
                // Each raw point is pulled from the last smoothed point a rather than the last raw
                // one, which carries the smoothing forward; a null result only comes from null
                // points and is skipped.
                LatLng result = interpolateSegment(a, b, maxN);
                if (result != null) {
                    smoothed.add(result);
                    a = result;
                }
            }

            return smoothed;
        }
    }

    public final LatLng interpolateSegment(LatLng a, LatLng b, int maxN) {
        // True only before any reset, since nextPoint never changes varLat or varLng.
        if (varLng == 0 || varLat == 0) {
            resetState();
        }

        LatLng r = null;
        if (a == null || b == null) {
            return r;
        }

        if (maxN < 1) {
            maxN = 1;
        } else if (maxN > 5) {
            maxN = 5;
        }

        // Each pass re-aims at the previous output, so r moves back toward a by the gain every
        // time; with the reset values the gain stays near 0.755, so level 3 lands about 0.755^3 ≈
        // 0.43 of the way from a to b.
        for (int n = 0; n < maxN; n++) {
            r = nextPoint(a.longitude, b.longitude, a.latitude, b.latitude);
            b = r;
        }
        return r;
    }

    public final void resetState() {
        varLng = 0.001;
        varLat = 0.001;
        noiseLng = 0.0005698402909980532;
        noiseLat = 0.0005698402909980532;
    }

    public final LatLng nextPoint(double aLng, double bLng, double aLat, double bLat) {
        // update prediction
        fromLng = aLng;
        toLng = bLng;
        // Longitude and latitude run the same update on their own state; with minGain at zero the
        // gain stays below 1, so the output lies between from and to.
        predLng = Math.sqrt(varLng * varLng + noiseLng * noiseLng) + bias;
        gainLng = Math.sqrt((predLng * predLng) / (predLng * predLng + varLng * varLng)) + minGain;
        outLng = fromLng + gainLng * (toLng - fromLng);
        noiseLng = Math.sqrt((1 - gainLng) * predLng * predLng);
        // update measurement
        fromLat = aLat;
        toLat = bLat;
        predLat = Math.sqrt(varLat * varLat + noiseLat * noiseLat) + bias;
        gainLat = Math.sqrt((predLat * predLat) / (predLat * predLat + varLat * varLat)) + minGain;
        outLat = fromLat + gainLat * (toLat - fromLat);
        noiseLat = Math.sqrt((1 - gainLat) * predLat * predLat);
        return new LatLng(outLat, outLng);
    }

}
