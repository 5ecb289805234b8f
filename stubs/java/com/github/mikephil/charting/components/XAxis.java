// Stand-in for the MPAndroidChart line chart (com.github.mikephil.charting), which no registry here
// serves: the x axis, labelled at each whole x value by its formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class XAxis extends AxisBase {
    private IAxisValueFormatter valueFormatter;

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        // Null until set, so no labels are drawn, unlike MPAndroidChart's default formatter.
        return valueFormatter;
    }
}
