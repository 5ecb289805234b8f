// Stand-in for the MPAndroidChart line chart (com.github.mikephil.charting), which no registry here
// serves: the base of the charts, holding the marker, the selection listener and the highlight.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart extends View {
    protected MarkerView marker;
    protected OnChartValueSelectedListener selectionListener;
    protected Highlight highlight;
    protected Entry highlighted;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The marker shown at the highlighted entry. */
    public void setMarker(MarkerView marker) {
        this.marker = marker;
        // Setting the marker also links it to this chart, unlike MPAndroidChart, where the app
        // calls setChartView itself; a null marker throws here.
        marker.setChartView(this);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    /** Highlights the entry (null clears it), tells the listener and redraws. */
    protected void highlight(Entry entry) {
        highlighted = entry;
        highlight = entry == null ? null : new Highlight();
        if (selectionListener != null) {
            if (entry == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(entry, highlight);
            }
        }
        invalidate();
    }
}
