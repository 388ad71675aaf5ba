// Stand-in for MPAndroidChart's XAxis (the library is not served here): keeps the label settings.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class XAxis {
    /**
     * Only two positions; the library also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
     */
    public enum XAxisPosition { TOP, BOTTOM }

    private IndexAxisValueFormatter valueFormatter;
    private XAxisPosition position = XAxisPosition.TOP;
    private boolean drawGridLines = true;
    private float granularity;
    private float labelRotationAngle;

    public IndexAxisValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueFormatter(IndexAxisValueFormatter formatter) { valueFormatter = formatter; }

    public XAxisPosition getPosition() { return position; }

    public void setPosition(XAxisPosition position) { this.position = position; }

    public void setDrawGridLines(boolean draw) { drawGridLines = draw; }

    public float getGranularity() { return granularity; }

    public void setGranularity(float granularity) { this.granularity = granularity; }

    public float getLabelRotationAngle() { return labelRotationAngle; }

    public void setLabelRotationAngle(float angle) { labelRotationAngle = angle; }
}
