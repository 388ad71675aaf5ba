// Stand-in for MPAndroidChart's ColorTemplate (the library is not served here): a short colour set.
package com.github.mikephil.charting.utils;

public final class ColorTemplate {
    public static final int[] MATERIAL_COLORS = {0xFF26A69A, 0xFFFFCA28, 0xFFEF5350, 0xFF42A5F5};

    private ColorTemplate() {}
}
