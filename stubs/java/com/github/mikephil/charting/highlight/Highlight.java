// Stand-in for the MPAndroidChart line chart (com.github.mikephil.charting), which no registry here
// serves: the pick on the chart, handed to the listener and the marker (the app reads nothing
// from it).
package com.github.mikephil.charting.highlight;

/**
 * Carries no x, y or data set index, unlike MPAndroidChart's Highlight.
 */
public class Highlight {
}
