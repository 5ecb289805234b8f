/*
 * Keeps the labels of the last showData call in a list that one shared x-axis formatter reads by
 * index. This way the axis ticks, the marker and the tap callback all show the same text. The
 * constructor wires the formatter and the selection listener once. Each showData replaces the data
 * set, and applyFill then styles whichever set is current.
 */
package app.chart.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.platform.dai.activitys.RunningRecordActivity;
import com.telmedex.cnwinchart.view.LineChartMarkView;

import app.chart.model.ChartPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a LineChart with one line of ChartPoints. Point i is drawn at x = i and labelled on the
 * x axis with its label; a tapped point is reported to the listener as its label and its value.
 */
public class LineChartHelper {

    private final LineChart lineChart;
    /**
     * Index i holds the label of the point drawn at x = i. The list is rebuilt on every showData
     * call.
     */
    private final List<String> labels = new ArrayList<>();
    private LineDataSet dataSet;

    /** Labels the x axis, and the marker, by point index. */
    private final IAxisValueFormatter xAxisFormatter = new IAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Truncates x to an index, so 2.7 is labelled as point 2. Values outside the list,
            // such as ticks beyond the last point, get an empty label.
            int index = (int) value;
            return index >= 0 && index < labels.size() ? labels.get(index) : "";
        }
    };

    public LineChartHelper(LineChart lineChart, final RunningRecordActivity.OnChartValueListener listener) {
        this.lineChart = lineChart;
        lineChart.getXAxis().setValueFormatter(xAxisFormatter);
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The formatter is reused here with no axis, and its code never reads that
                // argument. The value goes out as text, so 12.5f becomes "12.5".
                listener.onValueSelected(xAxisFormatter.getFormattedValue(e.getX(), null), String.valueOf(e.getY()));
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    public void showData(List<ChartPoint> points, String label, int color) {
        // Cleared first so that old labels never name new points.
        labels.clear();
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            labels.add(points.get(i).getLabel());
            entries.add(new Entry(i, points.get(i).getValue()));
        }
        // A fresh data set drops any fill set earlier, so applyFill must be called again after
        // each showData.
        dataSet = new LineDataSet(entries, label);
        dataSet.setColor(color);
        dataSet.setCircleColor(color);
        lineChart.setData(new LineData(dataSet));
        lineChart.invalidate();
    }

    /** Fills the area under the line shown by showData. */
    public void applyFill(Drawable drawable) {
        // Needs showData first, because dataSet stays null until then.
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(drawable);
        lineChart.invalidate();
    }

    /** Shows a LineChartMarkView over the tapped point. */
    public void addMarkerView(Context context) {
        // The marker is given the same formatter as the axis.
        LineChartMarkView markerView = new LineChartMarkView(context, xAxisFormatter);
        markerView.setChartView(lineChart);
        lineChart.setMarker(markerView);
    }
}
