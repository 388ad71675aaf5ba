// Stand-in for MPAndroidChart's YAxis (the library is not served here): only whether it shows.
package com.github.mikephil.charting.components;

public class YAxis {
    private boolean enabled = true;

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
