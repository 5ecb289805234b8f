// Stand-in for the MPAndroidChart line chart (com.github.mikephil.charting), which no registry here
// serves: told when a tap on the chart picks an entry, or picks none.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
