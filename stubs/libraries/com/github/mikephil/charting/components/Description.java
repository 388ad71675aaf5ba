// Stand-in for MPAndroidChart's Description (the library is not served here): the chart's caption.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "";

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }
}
