// Stand-in for MPAndroidChart's IndexAxisValueFormatter (the library is not served here): the label
// of each x index.
package com.github.mikephil.charting.formatter;

import java.util.List;

public class IndexAxisValueFormatter {
    private final List<String> labels;

    public IndexAxisValueFormatter(List<String> labels) { this.labels = labels; }

    public String getFormattedValue(float value) {
        int i = Math.round(value);
        return i >= 0 && i < labels.size() ? labels.get(i) : "";
    }
}
