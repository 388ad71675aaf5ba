/*
 * Adds no state; the constructor lets AbsSavedState read its superstate from the parcel.
 */
package controls;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

public class ControlSavedState extends AbsSavedState {
    public ControlSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
