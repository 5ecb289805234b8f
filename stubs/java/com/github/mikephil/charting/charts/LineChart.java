// Stand-in for the MPAndroidChart line chart (com.github.mikephil.charting), which no registry here
// serves: draws each data set as a line through its entries, scaled to the view, with a dot at each
// entry and the area under it filled when the set asks for it, and the x axis labels below; a tap
// highlights the nearest entry and shows the marker there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Unlike MPAndroidChart, this chart draws no y axes, grid lines, legend or description, and has no
 * zoom, drag or pinch.
 */
public class LineChart extends Chart {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final float density;
    private LineData data;
    private float minX, maxX, minY, maxY;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setStrokeJoin(Paint.Join.ROUND);
        text.setTextSize(10 * density);
        text.setTextAlign(Paint.Align.CENTER);
        text.setColor(0xFF666666);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        highlighted = null;
        invalidate();
    }

    public LineData getLineData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!range()) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    line.moveTo(px(e), py(e));
                } else {
                    line.lineTo(px(e), py(e));
                }
            }
            Drawable fill = set.getFillDrawable();
            if (set.isDrawFilledEnabled() && fill != null) {
                Path area = new Path(line);
                area.lineTo(px(set.getEntryForIndex(set.getEntryCount() - 1)), bottom());
                area.lineTo(px(set.getEntryForIndex(0)), bottom());
                area.close();
                int saved = canvas.save();
                canvas.clipPath(area);
                fill.setBounds((int) left(), (int) top(), (int) right(), (int) bottom());
                fill.draw(canvas);
                canvas.restoreToCount(saved);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawCircle(px(e), py(e), 4 * density, paint);
            }
        }
        if (xAxis.getValueFormatter() != null) {
            // Labels go at every whole x value in range, unlike the real chart, which spaces them
            // by its label count and granularity.
            for (int x = (int) Math.ceil(minX); x <= maxX; x++) {
                String label = xAxis.getValueFormatter().getFormattedValue(x, xAxis);
                canvas.drawText(label, px(new Entry(x, minY)), getHeight() - getPaddingBottom() - 4 * density, text);
            }
        }
        if (highlighted != null && marker != null) {
            marker.refreshContent(highlighted, highlight);
            marker.draw(canvas, px(highlighted), py(highlighted));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every release picks anew, so tapping the current highlight keeps it, where
        // MPAndroidChart clears it; with no entries, nearest stays null and the highlight is
        // cleared.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Entry nearest = null;
            if (range()) {
                float best = Float.MAX_VALUE;
                for (ILineDataSet set : data.getDataSets()) {
                    for (int i = 0; i < set.getEntryCount(); i++) {
                        Entry e = set.getEntryForIndex(i);
                        float d = (float) Math.hypot(px(e) - event.getX(), py(e) - event.getY());
                        if (d < best) {
                            best = d;
                            nearest = e;
                        }
                    }
                }
            }
            highlight(nearest);
        }
        return true;
    }

    /** Finds the value range of all entries; false when there are none. */
    private boolean range() {
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
        if (data == null) {
            return false;
        }
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        return minX <= maxX;
    }

    private float left() {
        return getPaddingLeft() + 8 * density;
    }

    private float right() {
        return getWidth() - getPaddingRight() - 8 * density;
    }

    private float top() {
        return getPaddingTop() + 8 * density;
    }

    /** Above the x axis labels. */
    private float bottom() {
        return getHeight() - getPaddingBottom() - 22 * density;
    }

    /** x in pixels; a single x value sits in the middle. */
    private float px(Entry e) {
        if (maxX == minX) {
            return (left() + right()) / 2;
        }
        return left() + (e.getX() - minX) / (maxX - minX) * (right() - left());
    }

    /** y in pixels from the bottom up; a single y value sits in the middle. */
    private float py(Entry e) {
        if (maxY == minY) {
            return (top() + bottom()) / 2;
        }
        return bottom() - (e.getY() - minY) / (maxY - minY) * (bottom() - top());
    }
}
