// Stand-in for the MPAndroidChart line chart (com.github.mikephil.charting), which no registry here
// serves: an axis of the chart.
package com.github.mikephil.charting.components;

public abstract class AxisBase {
}
