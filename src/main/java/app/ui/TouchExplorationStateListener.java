package app.ui;

import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import utils.BitmapUtils;

public final class TouchExplorationStateListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final ConnectDeviceMapper owner;

    public TouchExplorationStateListener(ConnectDeviceMapper owner) {
        this.owner = owner;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        ConnectDeviceMapper connectDeviceMapper = owner;
        AutoCompleteTextView autoCompleteTextView = connectDeviceMapper.autoCompleteTextView;
        // Does nothing when there is no text view or when BitmapUtils.isNonEditable is true.
        if (autoCompleteTextView == null || BitmapUtils.isNonEditable(autoCompleteTextView)) {
            return;
        }
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO while touch exploration is on. 1 (YES) applies when
        // it is off.
        int i = 2;
        if (!enabled) {
            i = 1;
        }
        connectDeviceMapper.iconView.setImportantForAccessibility(i);
    }
}
