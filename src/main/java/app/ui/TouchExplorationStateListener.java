/*
 * Updates the accessibility importance of a dropdown delegate's icon whenever touch exploration is
 * turned on or off.
 */
package app.ui;

import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import utils.EditTextUtils;

public final class TouchExplorationStateListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final DropdownEndIconDelegate owner;

    public TouchExplorationStateListener(DropdownEndIconDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        DropdownEndIconDelegate dropdownDelegate = owner;
        AutoCompleteTextView autoCompleteTextView = dropdownDelegate.autoCompleteTextView;
        // Does nothing when there is no text view or when EditTextUtils.isNonEditable is true.
        if (autoCompleteTextView == null || EditTextUtils.isNonEditable(autoCompleteTextView)) {
            return;
        }
        // These are the platform importance values: 2 is IMPORTANT_FOR_ACCESSIBILITY_NO while
        // exploration is on, and 1 is IMPORTANT_FOR_ACCESSIBILITY_YES while it is off.
        int i = 2;
        if (!enabled) {
            i = 1;
        }
        dropdownDelegate.iconView.setImportantForAccessibility(i);
    }
}
