// Stand-in for MPAndroidChart's BarChart (the library is not served here): keeps its data, axes and
// description and draws one plain bar per entry, scaled to the largest value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends View {
    private BarData data;
    private Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint();

    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarData getData() { return data; }

    public void setData(BarData data) { this.data = data; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisRight() { return axisRight; }

    public Description getDescription() { return description; }

    public void setDescription(Description description) { this.description = description; }

    /**
     * Redraws at once, unlike the library, which animates the bars over durationMillis.
     */
    public void animateY(int durationMillis) { invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing, where the library's chart draws its no-data text.
        if (data == null) return;
        List<BarEntry> entries = data.getDataSet().getEntries();
        float max = 1;
        for (BarEntry e : entries) max = Math.max(max, e.getY());
        float width = getWidth() / (float) Math.max(1, entries.size());
        for (int i = 0; i < entries.size(); i++) {
            List<Integer> colors = data.getDataSet().getColors();
            paint.setColor(colors.isEmpty() ? 0xFF3F51B5 : colors.get(i % colors.size()));
            float top = getHeight() * (1 - entries.get(i).getY() / max);
            canvas.drawRect(i * width + width / 4, top, (i + 1) * width - width / 4, getHeight(), paint);
        }
    }
}
