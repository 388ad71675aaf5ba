// Stand-in for MPAndroidChart's BarData (the library is not served here): the chart's one data set.
package com.github.mikephil.charting.data;

public class BarData {
    private final BarDataSet dataSet;

    public BarData(BarDataSet dataSet) { this.dataSet = dataSet; }

    public BarDataSet getDataSet() { return dataSet; }
}
