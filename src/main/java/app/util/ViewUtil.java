/*
 * Static helpers for custom views: measure spec resolution, dp to pixels, decimal format patterns
 * and text line height.
 */
package app.util;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

/**
 * Measuring helpers for custom views.
 */
public class ViewUtil {

    /** Size for a measure spec: the exact size, the default capped by an upper bound, or the default. */
    public static int measure(int measureSpec, int defaultSize) {
        int size = View.MeasureSpec.getSize(measureSpec);
        switch (View.MeasureSpec.getMode(measureSpec)) {
            case View.MeasureSpec.EXACTLY:
                return size;
            case View.MeasureSpec.AT_MOST:
                // For example, a default of 200 with an upper bound of 150 gives 150.
                return Math.min(defaultSize, size);
            default:
                // UNSPECIFIED, the remaining mode, takes the default.
                return defaultSize;
        }
    }

    public static int dipToPx(Context context, float dip) {
        // The result is rounded; for example, 10 dp at density 2.75 gives 27.5, which becomes 28
        // px.
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    /** Format pattern for a value with the given number of decimals, e.g. 1 gives "%.1f". */
    public static String formatForPrecision(int precision) {
        return "%." + precision + "f";
    }

    public static float measureTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative, so the difference is the full height from above the tallest glyphs
        // to below the descenders.
        return metrics.descent - metrics.ascent;
    }
}
