/*
 * A plain bean that LineChartHelper turns into one chart entry. The label names the x position and
 * the value becomes its height.
 */
package app.chart.model;

/**
 * One point of a line chart: its x-axis label and its value.
 */
public class ChartPoint {

    private String label;
    private float value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
