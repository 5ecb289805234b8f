/*
 * MPAndroidChart marker that appears at a highlighted point. It shows the x-axis label and the y
 * values of the first two line data sets as percentages. refreshContent reads each set's entry at
 * the index given by the highlighted x value. It formats y times 100 with two decimals and then
 * lets MarkerView lay out the new texts. getOffset places the marker centered above the point.
 * Charts that are not LineCharts leave the texts as they were.
 */
package com.telmedex.cnwinchart.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.platform.dai.R;

import java.text.DecimalFormat;
import java.util.List;

public class LineChartMarkView extends MarkerView {
    public TextView tvDate, tvFirstValue, tvSecondValue;
    public IAxisValueFormatter xAxisFormatter;
    public DecimalFormat decimalFormat;

    public LineChartMarkView(Context context, IAxisValueFormatter xAxisFormatter) {
        super(context, R.layout.layout_line_mark);
        // The pattern "0.00" always prints two decimals; y = 0.1234 becomes 12.34 after scaling.
        this.decimalFormat = new DecimalFormat("0.00");
        this.xAxisFormatter = xAxisFormatter;
        this.tvDate = findViewById(R.id.tv_date);
        this.tvFirstValue = findViewById(R.id.tv_first_value);
        this.tvSecondValue = findViewById(R.id.tv_second_value);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts left by half the width and up by the full height; a 200 by 80 marker gets offset
        // (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        Chart chart = getChartView();
        if (chart instanceof LineChart) {
            LineChart lineChart = (LineChart) chart;
            // Expects line data to be set on the chart when a highlight occurs.
            List<ILineDataSet> iLineDataSets = lineChart.getLineData().getDataSets();
            LineDataSet lineDataSet;
            for (int i = 0; i < iLineDataSets.size(); i++) {
                // The cast assumes every data set in the chart is a LineDataSet.
                lineDataSet = (LineDataSet) iLineDataSets.get(i);
                // x is truncated to an int and used as a list index, so entries must sit at x = 0,
                // 1, 2 and so on. A highlight at x = 3.0 reads the fourth entry of each set.
                Entry entry = lineDataSet.getValues().get((int) e.getX());
                float y = entry.getY();
                // Sets after the second are read but not shown.
                if (i == 0) {
                    tvFirstValue.setText(lineDataSet.getLabel() + "：" + decimalFormat.format(y * 100) + "%");
                }

                if (i == 1) {
                    tvSecondValue.setText(lineDataSet.getLabel() + "：" + decimalFormat.format(y * 100) + "%");

                }
            }

            // A null axis is passed, so the formatter must work without it.
            tvDate.setText(xAxisFormatter.getFormattedValue(e.getX(), null));
        }

        // MarkerView's refreshContent measures and lays out the view, so it runs after the texts
        // change.
        super.refreshContent(e, highlight);
    }
}
